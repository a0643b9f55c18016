/*
 * Turns a push message's form-encoded data string into a NotificationPayload. parseNotification
 * first splits the text into a key/value map, then buildNotification reads the type, game id,
 * opponent id and opponent name keys from it. A payload is built only when a non-empty type is
 * present; otherwise null is returned, so callers must check for it.
 */
package com.drabenex.symbiote.android.fcm.payload;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class NotificationPayloadParser {
    private static final String NOTIFICATION_TYPE = "data.TYPE";
    private static final String OPPONENT_ID = "data.U";
    private static final String GAME_ID = "data.GID";
    private static final String OPPONENT_NAME = "data.OPP";
    private static final String FIELD_REGEX = "&";
    private static final String FIELD_VALUE_SEPARATOR_REGEX = "=";

    public NotificationPayload parseNotification(final String messageData) {
        final Map<String, String> rawData = parseData(messageData);
        return buildNotification(rawData);
    }

    private Map<String, String> parseData(final String data) {
        // Splits on '&', then each field on '='. For example "data.TYPE=NUDGE&data.GID=42" yields
        // {data.TYPE=NUDGE, data.GID=42}. A field without '=' is skipped. Text after a second '='
        // is dropped, and a repeated key keeps its last value.
        String[] fields = data.split(FIELD_REGEX);
        Map<String, String> result = new HashMap<>();
        for (String field : fields) {
            // The -1 limit keeps empty values, so "data.OPP=" splits to ["data.OPP", ""] and is
            // stored as an empty string.
            String[] vector = field.split(FIELD_VALUE_SEPARATOR_REGEX, -1);
            if (vector.length < 2) {
                continue;
            }
            result.put(vector[0], vector[1]);
        }
        return result;
    }

    private NotificationPayload buildNotification(final Map<String, String> values) {
        final NotificationPayload notificationPayload;
        final String type = values.get(NOTIFICATION_TYPE);
        if (type != null && !type.isEmpty()) {
            long gameId = 0;
            try {
                gameId = Long.parseLong(values.get(GAME_ID));
            } catch (NumberFormatException e) {
                // a missing or malformed game id falls back to 0
            }
            // Unlike the game id, a missing or non-numeric opponent id is not caught, so the
            // NumberFormatException leaves parseNotification.
            long opponentId = Long.parseLong(values.get(OPPONENT_ID));
            // Decodes percent escapes and '+', so "Ann%20B" or "Ann+B" becomes "Ann B".
            String opponentName = values.containsKey(OPPONENT_NAME) ? URLDecoder.decode(values.get(OPPONENT_NAME)) : "";
            notificationPayload = new NotificationPayload(type, gameId, opponentId, opponentName);
        } else {
            notificationPayload = null;
        }
        return notificationPayload;
    }
}
