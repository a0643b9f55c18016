/*
 * Chat message notification, kept apart from the game types: it extends the common base directly
 * and reads the opponent fields itself, plus the message id and the decoded text. The body shows
 * the message, and a stacked entry prefixes it with the sender through notification_new_message.
 * The summary differs between mixed stacks and same-sender stacks. Tapping opens the chat with
 * that user unless the stack is mixed, and every notification gets a mark-read button that sends
 * its id to a cleaning service.
 */
package com.drabenex.wordcrack.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.R;
import com.drabenex.gamescommon.database.entity.NotificationsCache;
import com.drabenex.gamescommon.notification.ChatNotificationCleanningService_;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;

public class NewMessageNotification extends BaseNotificationType
{
    protected long      gameId;
    protected String    opponentName;
    protected long      userId;
    protected Integer   messageId;
    protected String    message;

    public NewMessageNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);

        gameId = getLong(super.notificationInfo, "data.GID");
        opponentName = decode(getString(super.notificationInfo, "data.OPP"));
        userId = getLong(super.notificationInfo, "data.U");
        // The message id is boxed so that the null default passed to getInt can be stored; the
        // text is read from the bundle directly rather than through the getString helper.
        messageId = getInt(super.notificationInfo, "data.MID", null);
        message = decode(super.notificationInfo.getString("data.M"));
    }

    @Override
    public boolean stackable()
    {
        return true;
    }

    @Override
    public int getNotificationId()
    {
        return WordCrackConstants.NOTIFICATION_CHAT_ID;
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(message);
    }

    @Override
    public SpannableString getNotificationStackedMessage()
    {
        return SpannableString.valueOf(context.getString(R.string.notification_new_message, opponentName, message));
    }

    @Override
    public SpannableString getSummary(NotificationReceiver.StackStyle notiStatus, Object... args)
    {
        SpannableString statusSummery = null;
        // Mixed stacks pass args straight into new_messages_conversations, and NOT_STACKED gets
        // null. Same-sender stacks need args[0] to be an Integer count: with args {3}, the plural
        // form for 3 is chosen and the same args fill its placeholders. An empty args array or a
        // non-Integer first value throws.
        if (notiStatus == NotificationReceiver.StackStyle.STACKED_MULTI_INFO)
        {
            statusSummery = SpannableString.valueOf(context.getString(R.string.new_messages_conversations, args));
        } else if (notiStatus == NotificationReceiver.StackStyle.STACKED_SAME_INFO)
        {
            Integer size = (Integer) args[0];
            statusSummery = SpannableString.valueOf(context.getResources().getQuantityString(R.plurals.new_messages,
                    size, args));
        }

        return statusSummery;
    }

    public long getUserId()
    {
        return userId;
    }

    @Override
    public NotificationsCache createNotificationCache()
    {
        NotificationsCache notification = super.createNotificationCache();

        notification.setUserId(userId).setUsername(opponentName).setMessageId(messageId);

        return notification;
    }

    public PendingIntent getSpecificAction()
    {
        Intent notificationIntent = ChatActivity.createIntentWithId(context, userId, opponentName, false, null);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public PendingIntent getDefaultAction()
    {
        Intent notificationIntent = DashboardTabsActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        // Only a mixed stack goes to the dashboard; a single message or a same-sender stack opens
        // the chat with userId.
        if (notiStatus == NotificationReceiver.StackStyle.STACKED_MULTI_INFO)
            builder.setContentIntent(getDefaultAction());
        else
            builder.setContentIntent(getSpecificAction());

        // The read button is added in every style; it starts the cleaning service with this
        // notification's id, using a time-based request code and flags 0.
        Intent intent = ChatNotificationCleanningService_.intent(context).get();
        intent.putExtra("notiId", getNotificationId());
        PendingIntent pIntent = PendingIntent.getService(context, (int) System.currentTimeMillis(), intent, 0);

        builder.addAction(R.drawable.icono_notif_leido, context.getString(R.string.message_read), pIntent);
    }
}
