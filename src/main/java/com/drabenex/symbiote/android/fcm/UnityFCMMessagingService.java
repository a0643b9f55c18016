/*
 * Receives Firebase Cloud Messaging data messages and parses the string under the "content" data
 * key into a NotificationPayload. It builds localized text for that payload and, when there is
 * text, shows a system notification and forwards the payload with the notification id to Unity.
 * Two stages can stop the flow. A missing content key gives a null payload, and a payload type
 * that NotificationMessageFactory does not map gives empty text; in either case nothing is shown
 * or forwarded.
 */
package com.drabenex.symbiote.android.fcm;

import android.util.Log;

import com.drabenex.symbiote.android.fcm.message.NotificationMessageFactory;
import com.drabenex.symbiote.android.fcm.payload.NotificationPayload;
import com.drabenex.symbiote.android.fcm.payload.NotificationPayloadParser;
import com.drabenex.symbiote.android.fcm.service.UnityBridge;
import com.drabenex.symbiote.android.fcm.service.UnityFCMNotificationManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

@SuppressWarnings("unchecked")
public class UnityFCMMessagingService extends FirebaseMessagingService {
    private static final String TAG = "UnityFCMMessagingService";

    /**
     * Both helpers are created once per service instance in the constructor and reused for every
     * message.
     */
    private NotificationPayloadParser notificationPayloadParser;
    private NotificationMessageFactory messageFactory;

    /**
     * Same value as the channel id that SymbioteFCMActivityListener creates.
     */
    public static final String NOTIFICATIONS_CHANNEL = "default";
    private static final String CONTENT_KEY = "content";

    public UnityFCMMessagingService() {
        this.notificationPayloadParser = new NotificationPayloadParser();
        this.messageFactory = new NotificationMessageFactory();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // If the content key is absent, the concatenation logs the text "null".
        Log.v("Symbiote", "Firebase message received!" + message.getData().get(CONTENT_KEY));

        NotificationPayload payload = parseNotificationPayload(message);

        if (isValidPayload(payload)) {
            System.out.println(payload.getType());

            String notificationMessage = generateNotificationMessage(payload);

            // Empty text is the factory's result for a null payload or an unmapped type, and such
            // messages are dropped here.
            if (notificationMessage.length() > 0) {
                int notificationId = showNotification(notificationMessage, payload);
                // Unity hears about the payload only after the notification is posted, together
                // with the id that showNotification returned.
                UnityBridge.sendNotificationToUnity(payload, notificationId);
            }
        }

        // Called for every message, whether or not a notification was shown.
        super.onMessageReceived(message);
    }

    private boolean isValidPayload(NotificationPayload payload) {
        return payload != null;
    }

    private NotificationPayload parseNotificationPayload(RemoteMessage message) {
        NotificationPayload payload = null;

        String messageContent = retrieveNotificationContent(message);

        if (isMessageDataValid(messageContent))
            payload = this.notificationPayloadParser.parseNotification(messageContent);

        return payload;
    }

    private String generateNotificationMessage(NotificationPayload payload) {
        return this.messageFactory.createFor(this, payload);
    }

    private boolean isMessageDataValid(String messageContent) {
        return messageContent != null;
    }

    /**
     * Returns null when the message is null or its data map has no "content" entry.
     */
    private String retrieveNotificationContent(RemoteMessage message) {
        String content = null;
        if (message != null) {
            Map<String, String> data = message.getData();
            content = data.get(CONTENT_KEY);
        }

        return content;
    }

    private int showNotification(String notificationMessage, NotificationPayload payload) {
        // The app name serves as both title and ticker text, and the generated message becomes the
        // body.
        String title = NotificationMessageFactory.getAppName(this);
        String contentText  = notificationMessage;
        String tickerText   = title;
        return UnityFCMNotificationManager.showNotification(this, title, contentText, tickerText, payload);
    }
}
