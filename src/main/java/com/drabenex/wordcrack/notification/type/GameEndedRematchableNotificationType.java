/*
 * Base for game notifications that offer a rematch. Unlike the parent, addActions ignores the
 * stack style: the body always opens the game screen through getSpecificAction, and a play-again
 * button starts a rematch from the stored game and opponent.
 */
package com.drabenex.wordcrack.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.drabenex.R;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;

public abstract class GameEndedRematchableNotificationType extends BaseGameNotificationType
{
    public GameEndedRematchableNotificationType(Context context, Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        builder.setContentIntent(getSpecificAction());
        builder.addAction(R.drawable.icono_notif_play, context.getString(R.string.play_again), getRematchAction());
    }

    private PendingIntent getRematchAction()
    {
        Intent notificationIntent = DashboardTabsActivity.createIntent(context);
        // The dashboard receives the rematch target as three extras taken from the fields the
        // parent constructor filled. Flags 0 keeps the default PendingIntent behaviour, while the
        // time-based request code still keeps each intent separate.
        notificationIntent.putExtra("rematch_game_id", gameId);
        notificationIntent.putExtra("rematch_user_id", userId);
        notificationIntent.putExtra("rematch_user_name", opponentName);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);
    }
}
