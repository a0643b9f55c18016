/*
 * Turns notification-tap intents into an OnNotificationPressed message sent to Unity through
 * UnityBridge, and registers the notification channel on creation. Both onCreate and onNewIntent
 * hand the intent to processIntent, which acts only when a "reason" extra is present. parseIntent
 * then packs that reason with the game and opponent ids into a JSON object, and its string form
 * becomes the message content.
 */
package com.drabenex.symbiote.android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.drabenex.symbiote.android.SymbioteUnityActivityListener;
import com.drabenex.symbiote.android.fcm.dtos.UnityMessage;
import com.drabenex.symbiote.android.fcm.service.UnityBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class SymbioteFCMActivityListener  implements SymbioteUnityActivityListener {

    private static final String TAG = "SymbioteFCMActivityListener";
    private static final String NOTIFICATION_PRESSED_MESSAGE = "OnNotificationPressed";
    /**
     * Used as both the id and the user-visible name of the channel; it has the same value as
     * UnityFCMMessagingService.NOTIFICATIONS_CHANNEL.
     */
    private static final String ChannelName       = "default";
    private static final String GameDescription   = "Mezcladitos";

    @Override
    public void onNewIntent(Intent intent) {
        Log.v(TAG, "SymbioteFCM: NEW INTENT");
        processIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Context context, Intent intent) {
        // The launch intent is checked first; channel creation then runs on every create, and
        // creating a channel whose id already exists does not add a second channel.
        processIntent(intent);
        initChannels(context);
    }

    private void initChannels(Context context) {
        // Notification channels exist only from API 26 (Android O), so older versions return
        // without creating anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create channel with properties
        NotificationChannel ntfChannel = new NotificationChannel(
                ChannelName,
                ChannelName,
                NotificationManager.IMPORTANCE_DEFAULT);

        ntfChannel.setDescription(GameDescription);
        notificationManager.createNotificationChannel(ntfChannel);
    }

    private void processIntent(Intent intent) {
        String reason = intent.getStringExtra("reason");
        // Intents without this extra, such as a plain app launch, produce no Unity message.
        if (reason == null) {
            Log.v(TAG, "No reason provided, skipping intent");
            return;
        }

        Log.v(TAG, "SymbioteFCM: Reason provided");
        sendNotificationPressedMessage(parseIntent(intent, reason));
    }

    private void sendNotificationPressedMessage(JSONObject content) {
        UnityMessage message = new UnityMessage(NOTIFICATION_PRESSED_MESSAGE, content.toString());
        UnityBridge.sendMessage(message);
    }

    private JSONObject parseIntent(Intent intent, String reason) {
        JSONObject messageContent = new JSONObject();

        try {
            messageContent.put("reason", reason);
            // Missing numeric extras default to 0, so an intent with reason "x" and gameId 42 but
            // no opponentId yields {"reason":"x","gameId":42,"opponentId":0}.
            messageContent.put("gameId", intent.getLongExtra("gameId", 0));
            messageContent.put("opponentId", intent.getLongExtra("opponentId", 0));
        } catch (JSONException exception) {
            // On failure the object keeps whatever keys were already put, and it is still sent to
            // Unity.
            Log.e(TAG, "Failed to parse intent", exception);
        }

        return messageContent;
    }
}
