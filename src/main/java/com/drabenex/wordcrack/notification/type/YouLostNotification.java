/*
 * Game-lost notification that keeps all behaviour of GameEndedRematchableNotificationType except
 * its text, which is you_lost_the_game formatted with opponentName.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.drabenex.R;

public class YouLostNotification extends GameEndedRematchableNotificationType {
    public YouLostNotification(Context context, Bundle push){
        super(context,push);
    }

    @Override
    public SpannableString getNotificationMessage() {
        return SpannableString.valueOf(context.getResources().getString(R.string.you_lost_the_game,opponentName));
    }
}
