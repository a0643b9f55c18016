/*
 * Standalone account notification that carries no game data. It is never stacked, has its own
 * notification id, shows the fixed notification_inactivity text and opens the dashboard when
 * tapped. Because stackable() is false, the stacked message and the summary both return null, and
 * addActions ignores the stack style.
 */
package com.drabenex.wordcrack.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.R;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;

public class InactiveAccNotification extends BaseNotificationType
{
    public InactiveAccNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    @Override
    public boolean stackable()
    {
        return false;
    }

    @Override
    public int getNotificationId()
    {
        return WordCrackConstants.NOTIFICATION_INACTIVE_ID;
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context.getString(R.string.notification_inactivity));
    }

    @Override
    public SpannableString getNotificationStackedMessage()
    {
        return null;
    }

    @Override
    public SpannableString getSummary(NotificationReceiver.StackStyle notiStatus, Object... args)
    {
        return null;
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        // The whole push bundle is forwarded as extras, so the dashboard receives the same keys
        // the notification arrived with; CLEAR_TOP closes any activities above a dashboard that is
        // already running in the task.
        Intent notificationIntent = DashboardTabsActivity.createIntent(context).putExtras(notificationInfo)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        builder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT));
    }
}
