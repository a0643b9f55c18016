/*
 * Notification for an opponent's resignation: the message is the resigned_opponent string
 * formatted with opponentName, and tapping the notification runs the default action.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.R;
import com.drabenex.gamescommon.notification.NotificationReceiver;

public class UserResignNotification extends BaseGameNotificationType{

    public UserResignNotification(Context context,Bundle push){
        super(context,push);
    }

    @Override
    public SpannableString getNotificationMessage() {
        return SpannableString.valueOf(context.getResources().getString(R.string.resigned_opponent,opponentName));
    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle status) {
        // The stack style is ignored; this override sets only the content intent and adds no
        // action buttons.
        builder.setContentIntent(getDefaultAction());
    }
}
