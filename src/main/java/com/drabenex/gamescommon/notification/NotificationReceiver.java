/*
 * Turns incoming push extras into a system notification. onReceive checks the user's notifications
 * preference and the filter, then a subclass parses the extras into a NotificationInfo.
 * postNotification saves the record, builds the notification and hands it to a poster, which calls
 * NotificationManager. For stacked info, the stored records of the same group are read back and
 * shown as inbox lines, with the style chosen by how many distinct senders or groups they hold.
 * Subclasses supply the small icon and the parsing.
 */
package com.drabenex.gamescommon.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.drabenex.R;
import com.drabenex.gamescommon.datasource.NotificationRepository;
import com.drabenex.gamescommon.PreferenceStore;
import com.drabenex.gamescommon.database.entity.NotificationData;
import com.drabenex.gamescommon.notification.model.NotificationInfo;
import com.drabenex.tools.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public abstract class NotificationReceiver extends BroadcastReceiver {

	/**
	 * Passed to NotificationInfo so it can tailor the result: NOT_STACKED for a single entry,
	 * STACKED_SAME_INFO when all entries share one source, STACKED_MULTI_INFO when there are
	 * several sources.
	 */
	public enum StackStyle {
		NOT_STACKED, STACKED_SAME_INFO, STACKED_MULTI_INFO
	}

	protected NotificationRepository notificationDataSource;
	protected NotificationFilter notificationFilter;
    protected PreferenceStore settings;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Notifications default to on when the preference was never set; when off, the message is
		// dropped before the filter or the parser runs.
		boolean notifications = settings.getBoolean(PreferenceStore.PreferenceKey.NOTIFICATIONS, true);

		if (notifications) {
			Bundle extras = intent.getExtras();
			if (!notificationFilter.isFiltered(extras)) {
				showNotification(context, extras);
			}
		}
	}

	/**
	 * Null extras or a null parse result end quietly; otherwise the poster customizes the builder
	 * for the chosen style and posts it under the record's id, so a later post with the same id
	 * replaces the shown notification.
	 */
	protected void showNotification(final Context context, Bundle extras) {
		if (extras != null) {
			final NotificationInfo info = parseNotification(context, extras);

            if (info == null) return;

			postNotification(context, info, new NotificationPoster() {
				@Override
				public void post(Context context, int id, NotificationCompat.Builder builder, StackStyle style) {
					info.customizeNotification(builder, style);
					NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					manager.notify(id, builder.build());
				}
			});
		}
	}

    /**
     * With removePrevious true the record with the same id is deleted before saving, so an
     * unstacked notification keeps one stored record per id instead of adding another.
     */
    private final void replaceNotification(NotificationData notificationData, boolean removePrevious) {
        if (removePrevious) {
            notificationDataSource.removeNotification(notificationData.getId());
        }

        notificationDataSource.saveNotification(notificationData);

    }

	protected void postNotification(final Context context, NotificationInfo info, NotificationPoster poster) {
		NotificationData data = info.getNotificationData();
		//if no stacked, should remove previous noti event if the sender is the same
        replaceNotification(data, !info.isStacked());

		// Starts with no defaults and ORs in sound and vibration; both preferences default to on,
		// so an unset store gives DEFAULT_SOUND | DEFAULT_VIBRATE.
		int defaults = 0;
		if(settings.getBoolean(PreferenceStore.PreferenceKey.NOTIFICATIONS_SOUND, true))
			defaults |= Notification.DEFAULT_SOUND;
		if(settings.getBoolean(PreferenceStore.PreferenceKey.NOTIFICATIONS_VIBRATE, true))
			defaults |= Notification.DEFAULT_VIBRATE;

		List<NotificationData> notifList;
		// Stacked notifications show every stored record of the group keyed by this record's id,
		// which was saved just above.
		if(info.isStacked())
			notifList = notificationDataSource.getNotificationsByGroup(data.getId());
		else{
			notifList = new ArrayList<NotificationData>();
			notifList.add(data);
		}

        // A null or empty group leaves nothing to show, so no notification is posted.
        if (notifList == null || notifList.isEmpty()) {
            return;
        }

        String titleText;
        boolean withBigImage = false;
        // Falls back to the app name when there is no title or no sender.
        if (TextUtils.isEmpty(data.getTitle()) || data.getSender() == null) {
            titleText = context.getString(R.string.app_name);
        } else {
            titleText = data.getTitle();
        }
        final SpannableString mainText = data.getMessage();

		// Lights blink 300 ms on and 1000 ms off in the info's color; auto-cancel removes the
		// notification when it is tapped.
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		                .setSmallIcon(getSmallIcon())
		                .setContentTitle(titleText)
		                .setContentText(mainText)
		                .setDefaults(defaults)
		                .setWhen(data.getWhen())
		                .setAutoCancel(true)
                        .setLights(info.getLightColor(), 300, 1000);

		NotificationCompat.InboxStyle inBigStyle = null;
        StackStyle style = StackStyle.NOT_STACKED;
        // Only lists with two or more entries get InboxStyle; a single entry, stacked or not, goes
        // to BigTextStyle below and keeps NOT_STACKED.
        if(notifList != null && notifList.size() > 1){//if grouped
            inBigStyle = new NotificationCompat.InboxStyle(mBuilder);
            Set<Long> senders = new HashSet<>();
            Set<Long> groupSenders = new HashSet<>();
            // Counts distinct sources: an entry with a group id is keyed by it, otherwise by user
            // id, so three messages from user 7 plus one from group 4 give two sources.
            for(NotificationData notif : notifList){
                if(notif.getGroupId() != null)
                    groupSenders.add(notif.getGroupId());
                else
                    senders.add(notif.getUserId());
            }

            // With more than one source, the titles become the app name and each line uses the
            // sub-message when present, else the message.
            if(groupSenders.size() + senders.size() > 1){//grouped
                style = StackStyle.STACKED_MULTI_INFO;
                inBigStyle.setBigContentTitle(context.getString(R.string.app_name));
                mBuilder.setContentTitle(context.getString(R.string.app_name));
                for(NotificationData notif : notifList){
                    if(notif.getSubMessage() == null){
                        inBigStyle.addLine(notif.getMessage());
                    }else{
                        inBigStyle.addLine(notif.getSubMessage());
                    }
                }
            }else{ //same user
                // With one source, the titles stay as that source's title and lines are the plain
                // messages; a large image is allowed only here and in the unstacked case.
                style = StackStyle.STACKED_SAME_INFO;
                if (!TextUtils.isEmpty(data.getImageUrl())) {
                    withBigImage = true;
                }
                if (TextUtils.isEmpty(data.getTitle()) || data.getSender() == null) {
                    inBigStyle.setBigContentTitle(context.getString(R.string.app_name));
                } else {
                    inBigStyle.setBigContentTitle(data.getTitle());
                }
                for(NotificationData notif : notifList){
                    inBigStyle.addLine(notif.getMessage());
                }
            }
            // Summary text comes from the info, built from the style, message count and source
            // count (for example 4 messages, 2 sources); a null result keeps this record's message
            // as the collapsed text.
            SpannableString contentText = info.getStackedText(style, notifList.size(), senders.size() + groupSenders.size());
            inBigStyle.setSummaryText(contentText);
            if (contentText != null) {
                mBuilder.setContentText(contentText);
            }
        }

		//LARGE NOTI STYLE
        if (inBigStyle != null) {
            mBuilder.setStyle(inBigStyle);
        } else {
            // A single entry expands to its full message under the same title.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle(mBuilder)
                    .setBigContentTitle(titleText)
                    .bigText(mainText));
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                withBigImage = true;
            }
        }

        // The image load blocks until Glide finishes; interruption, a failed load or a bad
        // argument just leaves the notification without a large icon.
        if (withBigImage) {
            try {
                mBuilder.setLargeIcon(loadCircleBitmap(context, data.getImageUrl()));
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
            } catch (IllegalArgumentException e) {
            }
        }

        if (poster != null) {
            poster.post(context, data.getId(), mBuilder, style);
        }
	}

    // Loads the image synchronously and crops it into a circle
    private Bitmap loadCircleBitmap(Context context, String imageUrl) throws InterruptedException, ExecutionException {
        // Width and height are both 50 dp converted to pixels.
        int imageSize = (int) DisplayUtils.dpToPx(50, context);
        return Glide.with(context).load(imageUrl).asBitmap()
                .transform(new BitmapTransformation(context) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        // Draws an anti-aliased circle of radius half the width, then paints the
                        // source with SRC_IN so only pixels inside the circle remain and the rest
                        // stay transparent; a 100x60 bitmap gets a radius-50 circle that its
                        // height clips.
                        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(result);
                        Paint paint = new Paint();
                        Rect rect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight());
                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        canvas.drawCircle(toTransform.getWidth() / 2, toTransform.getHeight() / 2, toTransform.getWidth() / 2, paint);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(toTransform, rect, rect, paint);
                        return result;
                    }

                    @Override
                    public String getId() {
                        // Fixed key for this transformation, which Glide uses to tell its results
                        // apart when caching.
                        return "circle";
                    }
                }).into(imageSize, imageSize).get();
    }

    protected abstract int getSmallIcon();

	/**
	 * Returning null skips the message, so no record is saved and nothing is posted.
	 */
	protected abstract NotificationInfo parseNotification(Context context, final Bundle extras);


	/**
	 * Last step of postNotification: it receives the finished builder, the record id to post under
	 * and the chosen stack style.
	 */
	public interface NotificationPoster {
		void post(Context context, int id, NotificationCompat.Builder builder, StackStyle style);
	}
}
