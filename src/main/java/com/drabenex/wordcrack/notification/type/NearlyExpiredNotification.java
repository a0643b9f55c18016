/*
 * Game notification whose text is notification_game_to_expire formatted with the opponent name;
 * unlike the expired type, it keeps the parent's stack-dependent tap action and has no rematch
 * button.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.drabenex.R;

public class NearlyExpiredNotification extends BaseGameNotificationType
{
    public NearlyExpiredNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context
                .getResources()
                .getString(R.string.notification_game_to_expire, opponentName));
    }

}
