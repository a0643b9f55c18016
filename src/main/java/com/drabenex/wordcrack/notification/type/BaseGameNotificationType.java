/*
 * Shared base for notifications tied to one game against one opponent. The constructor pulls the
 * game id, the decoded opponent name and the opponent's user id from the bundle. Later calls read
 * those fields to fill the cache record and to build intents. Subclasses that don't override them
 * are stackable under one shared notification id, and addActions chooses between the game screen
 * and the dashboard from the stack style passed in.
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
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.menu.NewGameActivity;

public abstract class BaseGameNotificationType extends BaseNotificationType
{
    protected long      gameId;
    protected String    opponentName;
    protected long      userId;

    public static final String GAMES_TO_UPDATE = "games_to_update";

    public BaseGameNotificationType(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);

        // Reads from the field the base constructor stored rather than from the constructor
        // parameter: "data.GID" is the game id and "data.U" is the user id.
        gameId = getLong(super.notificationInfo, "data.GID");
        opponentName = decode(getString(super.notificationInfo, "data.OPP"));
        userId = getLong(super.notificationInfo, "data.U");
    }

    @Override
    public boolean stackable()
    {
        return true;
    }

    @Override
    public int getNotificationId()
    {
        // Every subclass that doesn't override this returns the same id, so game notifications of
        // different kinds share one id.
        return WordCrackConstants.NOTIFICATION_GAME_ID;
    }

    public long getGameId()
    {
        return gameId;
    }

    public long getUserId()
    {
        return userId;
    }

    public String getOpponentName()
    {
        return opponentName;
    }

    @Override
    public NotificationsCache createNotificationCache()
    {
        NotificationsCache notification = super.createNotificationCache();

        // Adds the game, opponent id and opponent name on top of whatever the base record already
        // holds.
        notification.setGameId(gameId)
                    .setUserId(userId)
                    .setUsername(opponentName);

        return notification;
    }

    public PendingIntent getSpecificAction()
    {
        Intent notificationIntent = NewGameActivity.newIntent(context);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This writes into the stored bundle itself, so the DEST_FRAGMENT entry stays in
        // notificationInfo for any later use, not only in this intent.
        notificationInfo.putCharSequence("DEST_FRAGMENT", "GAME_SCORE");
        notificationIntent.putExtras(notificationInfo);
        // The time-based request code makes each PendingIntent distinct, and FLAG_CANCEL_CURRENT
        // replaces any matching one, so extras from an earlier notification are not reused. The
        // long is cast to int, so the value wraps and can be negative.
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
    public SpannableString getNotificationStackedMessage()
    {
        return null;
    }

    @Override
    public SpannableString getSummary(NotificationReceiver.StackStyle notiStatus, Object... args)
    {
        SpannableString statusSummery = null;
        // Only the two stacked styles get a summary, and NOT_STACKED returns null; args are passed
        // straight through as format arguments of x_game_notifications.
        if (notiStatus == NotificationReceiver.StackStyle.STACKED_MULTI_INFO
                || notiStatus == NotificationReceiver.StackStyle.STACKED_SAME_INFO)
        {
            statusSummery = SpannableString.valueOf(context.getString(R.string.x_game_notifications, args));
        }

        return statusSummery;
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        // A mixed-info stack opens the dashboard, while a lone notification or a same-info stack
        // opens the game screen. A style not listed here leaves the content intent unset, and a
        // null style throws at the switch.
        switch (notiStatus)
        {
        case NOT_STACKED:
        case STACKED_SAME_INFO:
            builder.setContentIntent(getSpecificAction());
            break;
        case STACKED_MULTI_INFO:
            builder.setContentIntent(getDefaultAction());
            break;
        }
    }
}
