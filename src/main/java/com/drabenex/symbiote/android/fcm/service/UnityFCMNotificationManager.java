/*
 * Shows system notifications for parsed push payloads and cancels them later. showNotification
 * builds a notification whose tap opens SymbioteUnityActivity with the payload's type and ids as
 * extras, posts it under a random int id and returns that id, which clearNotification later
 * accepts. One NotificationManager is cached in a static field and shared by both paths.
 */
package com.drabenex.symbiote.android.fcm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.drabenex.symbiote.android.SymbioteUnityActivity;
import com.drabenex.symbiote.android.fcm.payload.NotificationPayload;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class UnityFCMNotificationManager {

    private static final String TAG = UnityFCMNotificationManager.class.getSimpleName();
    private static final int REQUEST_CODE_UNITY_ACTIVITY = 1001;
    private static final int NOTIFICATION_DELAY_MILLS = 500;
    /**
     * Filled lazily by whichever getter runs first, from the given context or from
     * UnityPlayer.currentActivity; later calls reuse it.
     */
    private static NotificationManager notificationManager;
    private static Random random = new Random();

    /**
     * If nothing is cached yet, UnityPlayer.currentActivity must be non-null here.
     */
    private static NotificationManager getNotificationManagerFromPlayer() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private static NotificationManager getNotificationManagerFromContext(final Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public static int showNotification(final Context context, final String title, final String description, final String message, final NotificationPayload payload) {
        Log.v(TAG, "showNotification");
        final Notification notification = buildNotification(context, title, description, message, makeContentIntent(context, payload));
        // Any int, including negatives; posting with an id already on screen replaces that
        // notification.
        int notificationId = random.nextInt();
        displayNotification(context, notification, notificationId);
        return notificationId;
    }

    private static void displayNotification(final Context context, final Notification notification, final int notificationId) {
        final NotificationManager notificationManager = getNotificationManagerFromContext(context);
        notificationManager.notify(notificationId, notification);
    }

    private static Notification buildNotification(final Context context, final String title, final String description, final String message, final PendingIntent contentIntent) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setContentIntent(contentIntent);
        builder.setTicker(message);
        builder.setContentText(description);
        builder.setContentTitle(title);
        // Only the shown timestamp is 500 ms ahead; notify posts the notification at once.
        long timeToNotify = System.currentTimeMillis() + NOTIFICATION_DELAY_MILLS;
        builder.setWhen(timeToNotify);
        builder.setAutoCancel(true);
        // On Android 8 and later a channel with id "default" must exist for the notification to
        // appear.
        builder.setChannelId("default");
        // getIdentifier returns 0 when no drawable named ic_stat exists in the app's package.
        builder.setSmallIcon(context.getResources().getIdentifier("ic_stat", "drawable", context.getPackageName()));
        final Notification notification = builder.build();
        return notification;
    }

    private static PendingIntent makeContentIntent(final Context context, final NotificationPayload payload) {
        Intent notificationIntent = new Intent(context, SymbioteUnityActivity.class);
        // The opponent name is not passed to the activity.
        notificationIntent.putExtra("reason", payload.getType());
        notificationIntent.putExtra("gameId", payload.getGameId());
        notificationIntent.putExtra("opponentId", payload.getOpponentId());
        // Every notification uses the same request code and target, so they share one
        // PendingIntent; FLAG_UPDATE_CURRENT replaces its extras, and tapping any earlier
        // notification delivers the latest payload's values.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE_UNITY_ACTIVITY, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }


    static void clearNotification(final int id) {
        Log.v(TAG, "Clearing notification: " + id);
        getNotificationManagerFromPlayer().cancel(id);
    }

    static void clearAllNotifications() {
        Log.v(TAG, "clearing all notifications");
        getNotificationManagerFromPlayer().cancelAll();

    }
}
