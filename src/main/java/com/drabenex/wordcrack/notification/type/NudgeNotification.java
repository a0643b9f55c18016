/*
 * Game notification that shows notification_poke formatted with the opponent name and otherwise
 * uses all of the parent's game behaviour, including its stack-dependent tap action.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.drabenex.R;

public class NudgeNotification extends BaseGameNotificationType
{
    public NudgeNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context
                .getResources()
                .getString(R.string.notification_poke, opponentName));
    }
}
