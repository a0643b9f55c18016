package com.drabenex.gamescommon.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Turns a push (GCM or ADM extras) into a broadcast inside this app, where the app's
 * NotificationReceiver filters, stores and shows it.
 */
public class NotificationDispatcher {

    public static final String ACTION_NOTIFICATION = "com.drabenex.gamescommon.notification.NOTIFICATION";

    public static void dispatch(Context context, Bundle extras) {
        if (extras == null) {
            return;
        }
        Intent intent = new Intent(ACTION_NOTIFICATION);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
