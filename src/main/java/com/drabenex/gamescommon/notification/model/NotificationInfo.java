package com.drabenex.gamescommon.notification.model;

import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.gamescommon.database.entity.NotificationData;
import com.drabenex.gamescommon.notification.NotificationReceiver;

/**
 * A parsed push, as NotificationReceiver shows it.
 */
public interface NotificationInfo {

    NotificationData getNotificationData();

    /**
     * Whether events of this type stack into one notification.
     */
    boolean isStacked();

    int getLightColor();

    /**
     * Adds the tap action and buttons fitting the stack style.
     */
    void customizeNotification(NotificationCompat.Builder builder, NotificationReceiver.StackStyle style);

    /**
     * The collapsed text of a stack of count events from senders sources; null keeps the newest
     * event's message.
     */
    SpannableString getStackedText(NotificationReceiver.StackStyle style, int count, int senders);
}
