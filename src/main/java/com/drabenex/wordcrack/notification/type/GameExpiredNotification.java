/*
 * Game notification whose text is notification_game_expired formatted with the opponent's name;
 * its stacking, tap action and play-again button all come from the rematchable parent.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.drabenex.R;

public class GameExpiredNotification extends GameEndedRematchableNotificationType
{
    public GameExpiredNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        return SpannableString.valueOf(context
                .getResources()
                .getString(R.string.notification_game_expired, opponentName));
    }


}
