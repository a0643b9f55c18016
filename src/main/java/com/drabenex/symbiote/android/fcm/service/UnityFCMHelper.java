/*
 * Static entry points that log and then ask UnityFCMNotificationManager to cancel one shown
 * notification by id, or all of them.
 */
package com.drabenex.symbiote.android.fcm.service;

import android.util.Log;

public class UnityFCMHelper {

    private static final String TAG = UnityFCMHelper.class.getSimpleName();

    public static void markNotificationAsProcessed(final int id) {
        Log.v(TAG, "maskNotificationAsProcessed: " + id);
        UnityFCMNotificationManager.clearNotification(id);
    }


    public static void clearAllNotifications() {
        Log.v(TAG, "clearAllNotifications");
        UnityFCMNotificationManager.clearAllNotifications();
    }
}
