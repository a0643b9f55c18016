/*
 * Game notification for a played round, whose text names the opponent and a word taken from the
 * bundle.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.drabenex.R;

public class RoundPlayNotification extends BaseGameNotificationType
{

    public RoundPlayNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        // The word comes straight from "data.LTP" without decode, unlike the opponent name, and
        // fills the second placeholder of notification_round_played.
        String word = super.notificationInfo.getString("data.LTP");
        Object[] args = new Object[] { opponentName, word };

        String message = context.getResources().getString(R.string.notification_round_played, args);
        return SpannableString.valueOf(message);
    }

}
