/*
 * Adapts the shared notification receiver to this game: it supplies the status-bar small icon and
 * hands each incoming extras bundle to NotificationTypeFactory, which builds the NotificationInfo.
 */
package com.drabenex.wordcrack.notification;

import android.content.Context;
import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.model.NotificationInfo;

public class WordCrackNotificationReceiver extends NotificationReceiver {

    @Override
    protected int getSmallIcon() {
        return R.drawable.ic_stat;
    }

    @Override
    protected NotificationInfo parseNotification(Context context, Bundle extras) {
        return NotificationTypeFactory.create(context, extras);
    }
}
