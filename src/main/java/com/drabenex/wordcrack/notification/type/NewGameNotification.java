/*
 * Game invitation notification. When shown alone it offers three paths: tapping the body opens the
 * dashboard marked with the pending game id, Accept uses the inherited game-screen intent, and
 * Reject starts a service with the game and notification ids. When stacked in either style, only
 * the inherited dashboard intent is set and no buttons are added.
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
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.notification.service.CommonNotificationActionService_;

public class NewGameNotification extends BaseGameNotificationType
{

    public NewGameNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    private PendingIntent getConfirmAction()
    {
        Intent notificationIntent = DashboardTabsActivity.createIntent(context);
        // Only the game id travels with this intent, under pending_my_approval_game_id.
        notificationIntent.putExtra("pending_my_approval_game_id", gameId);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
    }

    private PendingIntent getRejectAction()
    {
        // Reject goes through PendingIntent.getService, so pressing it starts a service rather
        // than an activity. The service receives an action code of 0, the game id, and this
        // notification's id under notiId.
        Intent notificationIntent = CommonNotificationActionService_.createBuilder(context).get();
        notificationIntent.putExtra("action", 0);
        notificationIntent.putExtra("gameId", gameId);
        notificationIntent.putExtra("notiId", getNotificationId());
        return PendingIntent.getService(context, (int) System.currentTimeMillis(), notificationIntent, 0);
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        switch (notiStatus)
        {
        case STACKED_MULTI_INFO:
        case STACKED_SAME_INFO:
            builder.setContentIntent(getDefaultAction());
            break;
        case NOT_STACKED:
            builder.setContentIntent(getConfirmAction());
            builder.addAction(R.drawable.icono_notif_aceptar, context.getString(R.string.accept), getSpecificAction());
            builder.addAction(R.drawable.icono_notif_rechazar, context.getString(R.string.reject), getRejectAction());
            break;
        }
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context.getString(R.string.notification_new_game, opponentName));
    }

    @Override
    public SpannableString getNotificationStackedMessage()
    {
        return null;
    }

    @Override
    public boolean stackable()
    {
        return true;
    }
}
