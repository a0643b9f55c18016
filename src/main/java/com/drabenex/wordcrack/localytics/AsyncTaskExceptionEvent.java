/*
 * Builds an analytics event from an exception. AngryMixException codes listed in the table become
 * "exception_thrown" with a fixed key. Anything else becomes "unknown_error", with a type
 * attribute built from the code and the message.
 */
package com.drabenex.wordcrack.localytics;

import com.drabenex.wordcrack.datasource.errorhandler.AngryMixException;

import java.util.HashMap;

public class AsyncTaskExceptionEvent extends WordCrackBaseAnalyticsEvent {

    private static final String TYPE_ATTR = "type";

    private static final String EVENT_EXEPTION_ID = "exception_thrown";
    private static final String EVENT_UNKNOWN_ID = "unknown_error";

    /**
     * Maps error codes, written as strings, to event keys. 405 and 406 share a key, and so do 304
     * and 411.
     */
    private static final HashMap<String, String> errors = new HashMap<String, String>() {
        private static final long serialVersionUID = 8240319223957230843L;

        {
            put("200", "email_already_registered");
            put("215", "error_status_text");
            put("300", "error_language");
            put("304", "your_friend_account");
            put("305", "dialog_game_deleted");
            put("400", "error_invalid_word");
            put("401", "error_not_your_turn");
            put("402", "error_missing_tiles");
            put("403", "you_cant_make_the_first_move");
            put("404", "dialog_game_ended");
            put("405", "player_rejecting_invite");
            put("406", "player_rejecting_invite");
            put("407", "too_many_games_pending");
            put("408", "too_many_active_games");
            put("411", "your_friend_account");
            put("600", "login_failed");
            put("601", "facebook_already_linked");
        }
    };

    public AsyncTaskExceptionEvent(Exception type) {

        // Stays -1 for any other exception and for null. Because "-1" has no entry, that input
        // always takes the unknown branch.
        int t = -1;

        if (type instanceof AngryMixException)
            t = ((AngryMixException) type).getCode();

        if (errors.get(String.valueOf(t)) != null) {
            super.setEventId(EVENT_EXEPTION_ID);
            // For example, code 401 gives the type "401_error_not_your_turn".
            super.setParameter(TYPE_ATTR, String.valueOf(t) + "_" + errors.get(String.valueOf(t)));
        } else {
            super.setEventId(EVENT_UNKNOWN_ID);
            // Spaces in the message become underscores, so code 999 with message "bad input" gives
            // "999_bad_input". Without a message, the exception's string form is appended, or
            // "null" for a null exception.
            if (type != null && type.getMessage() != null)
                super.setParameter(TYPE_ATTR, String.valueOf(t) + "_" + type.getMessage().replace(" ", "_"));
            else
                super.setParameter(TYPE_ATTR, String.valueOf(t) + "_" + type);
        }
    }

}
