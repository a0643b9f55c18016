/*
 * Turns an incoming push bundle into the notification object that knows its message, id, stacking
 * rule and tap actions. The static create method reads the "data.TYPE" string and compares it
 * case-insensitively against the NotificationType constants in a fixed if/else chain. It then
 * constructs the matching class with the same context and bundle, and that class's constructor
 * pulls its own fields from the bundle. No state is kept between calls, so create needs no setup
 * or call order.
 */
package com.drabenex.wordcrack.notification;

import android.content.Context;
import android.os.Bundle;

import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.wordcrack.notification.type.GameExpiredNotification;
import com.drabenex.wordcrack.notification.type.InactiveAccNotification;
import com.drabenex.wordcrack.notification.type.NearlyExpiredNotification;
import com.drabenex.wordcrack.notification.type.NewAppNotification;
import com.drabenex.wordcrack.notification.type.NewGameNotification;
import com.drabenex.wordcrack.notification.type.NewMessageNotification;
import com.drabenex.wordcrack.notification.type.NotificationType;
import com.drabenex.wordcrack.notification.type.NudgeNotification;
import com.drabenex.wordcrack.notification.type.RoundPlayNotification;
import com.drabenex.wordcrack.notification.type.UserInviteNotification;
import com.drabenex.wordcrack.notification.type.UserRejectNotification;
import com.drabenex.wordcrack.notification.type.UserResignNotification;
import com.drabenex.wordcrack.notification.type.YouLostNotification;
import com.drabenex.wordcrack.notification.type.YouWinNotification;

/**
 * Maps the "data.TYPE" value of an incoming notification bundle to the matching notification type
 * object. The result is null when the bundle is null, has no type, or when the type matches none of
 * the branches below, so callers must handle null.
 */
public class NotificationTypeFactory
{

    /**
     * Builds a new object on every call; nothing is cached or reused between calls.
     */
    public static BaseNotificationType create(Context context, Bundle notificationInfo)
    {
        BaseNotificationType type = null;

        // The null check on the type value has to come before the chain, because equalsIgnoreCase
        // is called on dataType and a missing key would otherwise throw a NullPointerException.
        if (notificationInfo != null && notificationInfo.getString("data.TYPE") != null)
        {
            String dataType = notificationInfo.getString("data.TYPE");

            // Matching ignores case, so "round_play" and "Round_Play" both reach
            // RoundPlayNotification. The constants all differ even when case is ignored, so at
            // most one branch can match and the order of the branches does not change the result.
            if (dataType.equalsIgnoreCase(NotificationType.NEW_GAME))
            {
                type = new NewGameNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.ROUND_PLAY))
            {
                type = new RoundPlayNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.USER_RESIGN))
            {
                type = new UserResignNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.USER_REJECT))
            {
                type = new UserRejectNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.NEW_MESSAGE))
            {
                type = new NewMessageNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.YOU_WIN))
            {
                type = new YouWinNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.YOU_LOST))
            {
                type = new YouLostNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.GAME_EXPIRED))
            {
                type = new GameExpiredNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.INACTIVE_ACC))
            {
                type = new InactiveAccNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.NEW_APP))
            {
                type = new NewAppNotification(context, notificationInfo);
            } else if (dataType.equalsIgnoreCase(NotificationType.USER_INVITE))
            {
                type = new UserInviteNotification(context, notificationInfo);
            } else if  (dataType.equalsIgnoreCase(NotificationType.NEARLY_EXPIRED))
            {
                type = new NearlyExpiredNotification(context, notificationInfo);
            } else if  (dataType.equalsIgnoreCase(NotificationType.NUDGE))
            {
                // An unknown value such as "CHAT_READ" falls past this last branch and leaves type
                // null.
                type = new NudgeNotification(context, notificationInfo);
            }
        }

        return type;
    }
}
