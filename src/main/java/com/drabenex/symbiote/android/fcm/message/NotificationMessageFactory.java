/*
 * Maps each notification type string to a formatter that builds the notification body from a
 * string resource looked up by name at runtime. The constructor fills the map once. createFor
 * picks the formatter for payload.getType() and returns "" when there is none, which the messaging
 * service treats as "show nothing". Most formatters insert the opponent name into the resource
 * with String.format, while several share the REENGAGEMENT_MESSAGE text and ignore the payload.
 */
package com.drabenex.symbiote.android.fcm.message;

import android.content.Context;

import com.drabenex.symbiote.android.fcm.payload.NotificationPayload;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class NotificationMessageFactory {

    /**
     * Keys are exact, case-sensitive type strings from the payload, and no value is null; a type
     * missing from this map yields no notification.
     */
    private Map<String, NotificationMessageFormatter> formatters;

    /**
     * Builds the whole type table; each factory instance holds its own map.
     */
    public NotificationMessageFactory() {
        this.formatters = new HashMap<>();
        // For most entries the key and the resource name are the same string;
        // GAME_NEARLY_TO_EXPIRE and ROUND_PLAY read differently named resources.
        this.formatters.put("USER_PLAYED_02", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "USER_PLAYED_02");
                // The resource is used as a format string whose %s receives the opponent name, so
                // "Your turn against %s" with opponent "player1" gives "Your turn against
                // player1". A null name prints as "null", and a resource with no specifier comes
                // back unchanged because extra arguments are ignored.
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        this.formatters.put("GAME_EXPIRED", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "GAME_EXPIRED");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        this.formatters.put("YOU_LOST", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "YOU_LOST");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        this.formatters.put("YOU_WIN", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "YOU_WIN");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        this.formatters.put("USER_REJECT", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "USER_REJECT");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        this.formatters.put("USER_RESIGN",new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "USER_RESIGN");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        // This type reads the resource notification_game_to_expire rather than a resource named
        // after its key.
        this.formatters.put("GAME_NEARLY_TO_EXPIRE", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "notification_game_to_expire");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        this.formatters.put("NEW_GAME", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "NEW_GAME");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        // These reengagement entries return the same fixed REENGAGEMENT_MESSAGE text, whatever the
        // opponent or other payload fields.
        this.formatters.put("DUEL_ENDED_LOST", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("DUEL_ENDED_WON", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("DUEL_GROUP_ENDED_LOST", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("DUEL_GROUP_ENDED_WON", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("DUEL_GROUP_STARTED", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("DUEL_STARTED", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        // The three LIVES_FILL variants each read their own resource with no substitution, so only
        // the payload's type string decides which text appears.
        this.formatters.put("LIVES_FILL", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"LIVES_FILL");
            }
        });
        this.formatters.put("LIVES_FILL_", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"LIVES_FILL_");
            }
        });
        this.formatters.put("LIVES_FILL__plural", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"LIVES_FILL__plural");
            }
        });
        this.formatters.put("NEARLY_EXPIRED", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                String formattedMessage = getStringResourceByName(context, "NEARLY_EXPIRED");
                return String.format(formattedMessage, payload.getOpponentName());
            }
        });
        // Written inline, but it works like the other opponent-name entries.
        this.formatters.put("NEW_APP", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return String.format(getStringResourceByName(context, "NEW_APP"), payload.getOpponentName());
            }
        });
        this.formatters.put("NEW_MESSAGE", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("NUDGE", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("QUESTION_APPROVAL", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        this.formatters.put("QUESTION_DISAPPROVAL", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        // Reuses the USER_PLAYED_02 text, so ROUND_PLAY and USER_PLAYED_02 payloads with the same
        // opponent produce identical messages.
        this.formatters.put("ROUND_PLAY", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return String.format(getStringResourceByName(context, "USER_PLAYED_02"), payload.getOpponentName());
            }
        });
        this.formatters.put("USER_INVITE", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return getStringResourceByName(context,"REENGAGEMENT_MESSAGE");
            }
        });
        // Follows the same opponent-name pattern, using its own resource.
        this.formatters.put("FRIENDLY_TEAM_DUEL_INVITATION", new NotificationMessageFormatter() {
            @Override
            public String format(Context context, NotificationPayload payload) {
                return String.format(getStringResourceByName(context, "FRIENDLY_TEAM_DUEL_INVITATION"), payload.getOpponentName());
            }
        });
    }

    /**
     * Resolves a string resource by its name instead of a compiled R constant, which lets the type
     * strings above double as resource names.
     */
    private static String getStringResourceByName(Context context, String aString) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when the app's package has no string resource with that name,
        // and getString(0) then throws Resources.NotFoundException, so every name used above must
        // exist among the app's string resources.
        int resId = context.getResources().getIdentifier(aString, "string", packageName);
        return context.getString(resId);
    }

    /**
     * Returns the formatted body, or "" when the payload is null or its type has no entry; a null
     * type just finds no formatter in the HashMap.
     */
    public String createFor(Context context, NotificationPayload payload) {
        NotificationMessageFormatter formatter = null;

        if (payload != null)
            formatter = this.formatters.get(payload.getType());

        if (formatter == null)
            return "";

        // Exceptions from resource lookup or formatting pass on to the caller.
        return formatter.format(context, payload);
    }

    /**
     * The messaging service uses this for the notification title and ticker.
     */
    public static String getAppName(Context context) {
        return getStringResourceByName(context, "app_name");
    }
}
