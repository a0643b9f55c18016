/*
 * Delivers messages from the Android side to Unity by calling UnitySendMessage on the
 * AndroidFCMReceiver object. Until notifyApplicationIsReady runs, messages are held in a FIFO
 * queue; that call sets the ready flag and flushes the queue, after which messages go straight
 * through. The flag and queue are touched only under the class lock, so a message arriving during
 * the flush waits and keeps its order behind the queued ones.
 */
package com.drabenex.symbiote.android.fcm.service;

import android.util.Log;

import com.drabenex.symbiote.android.fcm.dtos.UnityMessage;
import com.drabenex.symbiote.android.fcm.payload.NotificationPayload;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityBridge {

    private static final String RECEIVER_NAME = "AndroidFCMReceiver";
    private static final String ON_MESSAGE = "OnMessage";
    private static final String TAG = "UnityUtil";

    static boolean applicationIsReady;

    /**
     * LinkedList is not thread-safe; it is read and written only from synchronized methods or from
     * sendUnityMessages, which runs under notifyApplicationIsReady's lock.
     */
    private static Queue<UnityMessage> queue = new LinkedList<>();

    public static synchronized void notifyApplicationIsReady() {
        applicationIsReady = true;
        sendUnityMessages();
    }

    public static void sendMessage(final UnityMessage message) {
        unityMessageToSend(message);
    }

    public static void sendNotificationToUnity(final NotificationPayload notificationPayload, final int id) {
        Log.v(TAG, "SymbioteFCM: Sending notificationPayload to Unity Player");
        try {
            // Unity receives JSON such as {"notification_id":7,"game_id":42,"reason":"NUDGE"};
            // opponent id and name are not included.
            final UnityMessage message = buildMessageFrom(notificationPayload, id);
            UnityBridge.unityMessageToSend(message);
        } catch (final JSONException e) {
            Log.v(TAG, "SymbioteFCM: Failed to serialize notification", e);
        }
    }

    private static UnityMessage buildMessageFrom(final NotificationPayload notificationPayload, final int id) throws JSONException {
        final JSONObject obj = buildMessageContent(notificationPayload, id);
        final String message = obj.toString();
        return new UnityMessage(ON_MESSAGE, message);
    }

    private static void sendUnityMessages() {
        while (!queue.isEmpty()) {
            sendMessageToUnity(queue.poll());
        }
    }

    static synchronized void unityMessageToSend(final UnityMessage message) {
        if (applicationIsReady) {
            sendMessageToUnity(message);
        } else {
            queue.add(message);
        }
    }

    private static void sendMessageToUnity(final UnityMessage message) {
        try {
            UnityPlayer.UnitySendMessage(RECEIVER_NAME, message.getMethod(), message.getMessage());
        } catch (final UnsatisfiedLinkError e) {
            Log.v(TAG, "SymbioteFCM: Failed to send message to unity");
            e.printStackTrace();
        }
    }

    private static JSONObject buildMessageContent(final NotificationPayload notificationPayload, final int id) throws JSONException {
        final JSONObject obj = new JSONObject();
        obj.put("notification_id", id);
        obj.put("game_id", notificationPayload.getGameId());
        obj.put("reason", notificationPayload.getType());
        return obj;
    }
}
