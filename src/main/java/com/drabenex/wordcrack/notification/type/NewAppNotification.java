/*
 * Notification about another user, built from the user id in "data.NID" and the decoded name in
 * "data.UNM" rather than from game fields. Tapping opens the dashboard with the whole bundle as
 * extras, and only an unstacked notification adds a button that opens that user's profile. It has
 * its own notification id and is stackable, but it supplies no stacked message or summary. Its
 * cache record stores the id, the message and the user.
 */
package com.drabenex.wordcrack.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.database.entity.NotificationsCache;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.menu.ProfileActivity;

public class NewAppNotification extends BaseNotificationType
{
    /**
     * Set once in the constructor and read by the profile intent, the message text and the cache
     * record.
     */
    final long   newUserId;
    final String newUsername;

    public NewAppNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);

        newUserId = getLong(super.notificationInfo, "data.NID");
        newUsername = decode(getString(super.notificationInfo, "data.UNM"));
    }

    public PendingIntent getProfileAction()
    {
        Intent notificationIntent = ProfileActivity.newIntentForUserId(context, newUserId,
                ProfileEvent.ProfileEventFrom.DASHBOARD.toString());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Adds the inherited type field under the "type" extra, next to the user id and the
        // DASHBOARD source passed to the profile intent.
        notificationIntent.putExtra("type", type);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public PendingIntent getDashboardAction()
    {
        Intent notificationIntent = DashboardTabsActivity.createIntent(context).putExtras(notificationInfo).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        builder.setContentIntent(getDashboardAction());
        
        // Stacked styles get only the dashboard tap, without the profile button.
        if (notiStatus == NotificationReceiver.StackStyle.NOT_STACKED)
        {
            builder.addAction(R.drawable.icono_notif_perfil, context.getString(R.string.view_profile),
                    getProfileAction());
        }
    }

    @Override
    public int getNotificationId()
    {
        return WordCrackConstants.NOTIFICATION_NEW_APP_ID;
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context.getResources().getString(R.string.notification_user_joined, newUsername));
    }

    @Override
    public SpannableString getNotificationStackedMessage()
    {
        return null;
    }

    @Override
    public SpannableString getSummary(NotificationReceiver.StackStyle arg0, Object... arg1)
    {
        return null;
    }

    @Override
    public boolean stackable()
    {
        return true;
    }

    @Override
    public NotificationsCache createNotificationCache()
    {
        NotificationsCache notification = super.createNotificationCache();

        // Unlike the game types, this record also stores the notification id and the formatted
        // message, so getNotificationMessage runs here and needs a usable context.
        notification.setNotificationId(getNotificationId())
                .setMessage(getNotificationMessage())
                .setUserId(newUserId)
                .setUsername(newUsername);

        return notification;
    }
}
