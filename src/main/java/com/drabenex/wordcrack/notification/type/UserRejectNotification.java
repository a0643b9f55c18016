/*
 * Game notification showing notification_user_reject formatted with the opponent name.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.R;
import com.drabenex.gamescommon.notification.NotificationReceiver;

public class UserRejectNotification extends BaseGameNotificationType
{

    public UserRejectNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        // Always opens the dashboard, in every stack style, replacing the parent's choice that
        // would open the game screen for an unstacked or same-info notification.
        builder.setContentIntent(getDefaultAction());
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context.getResources().getString(R.string.notification_user_reject,
                opponentName));
    }

}
