/*
 * Game-won notification that keeps all behaviour of GameEndedRematchableNotificationType except
 * its text, which is you_win formatted with opponentName.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;

import com.drabenex.R;

public class YouWinNotification extends GameEndedRematchableNotificationType {
    public YouWinNotification(Context context, Bundle push){
        super(context,push);
    }

    @Override
    public SpannableString getNotificationMessage() {
        return SpannableString.valueOf(context.getResources().getString(R.string.you_win,opponentName));
    }
}
