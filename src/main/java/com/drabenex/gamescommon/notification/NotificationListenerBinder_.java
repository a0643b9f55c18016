/*
 * Creates one NotificationListenerBinder_ on the first getInstance_ call and returns it
 * afterwards; NotificationCenter takes its binder from here.
 */
package com.drabenex.gamescommon.notification;

import android.content.Context;

public final class NotificationListenerBinder_
    extends NotificationListenerBinder
{

    private static NotificationListenerBinder_ instance_;

    private NotificationListenerBinder_(Context context) {
    }

    public static NotificationListenerBinder_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new NotificationListenerBinder_(context.getApplicationContext());
        }
        return instance_;
    }

}
