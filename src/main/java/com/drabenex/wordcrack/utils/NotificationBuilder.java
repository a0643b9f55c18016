/*
 * Builds and posts a status bar notification that opens the given intent when tapped. The two
 * shorter overloads fix the small icon to ic_stat and turn on both sound and vibration. The
 * IntentNotification overload also takes the message and notification ID from the intent object
 * itself.
 */
package com.drabenex.wordcrack.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.drabenex.R;
import com.drabenex.wordcrack.notification.IntentNotification;

public class NotificationBuilder {

    public static boolean dashboardAlive = false;

    public static final void createStatusBarNotification(Context context, String message, int iconID, Intent notificationIntent, int notificationID, boolean sound, boolean vibrate) {
        // Request code notificationID with FLAG_UPDATE_CURRENT means a matching pending intent for the
        // same notification is reused and its extras replaced by this intent's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        long when = System.currentTimeMillis();
        // The message serves as the ticker text and also as the expanded body shown under the
        // app-name title.
        Notification notification = new Notification(iconID, message, when);

        String title = context.getString(com.drabenex.R.string.app_name);

        notification.setLatestEventInfo(context, title, message, contentIntent);
        // Auto-cancel removes the notification once it is tapped. The light flag, together with
        // the values below, asks for a white LED blinking 300 ms on and 1000 ms off.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = Color.WHITE;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;

        // These are ORed into the defaults, so sound and vibration use the system defaults while
        // the custom light settings stay in place.
        if (sound) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (vibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an ID that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(notificationID, notification);
    }

    public static final void createStatusBarNotification(Context context, String message, Intent notificationIntent, int notificationID) {
    	createStatusBarNotification(context, message, R.drawable.ic_stat, notificationIntent, notificationID, true, true);
    }

    public static final void createStatusBarNotification(Context context, IntentNotification notificationIntent) {
    	createStatusBarNotification(context, notificationIntent.getMessage(), R.drawable.ic_stat, notificationIntent, notificationIntent.getId(), true, true);
    }

}
