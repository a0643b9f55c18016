/*
 * Lists the places a chat can be opened from, each carrying the string id that analytics records.
 */
package com.drabenex.gamescommon.analytics;

/**
 * Where a chat was opened from, as analytics logs it.
 */
public final class ChatEntry {

    public enum Source {
        CHAT_LIST("chat_headers"),
        FRIEND_LIST("friend_list"),
        NEW_CHAT("new_chat"),
        NOTIFICATION("notification"),
        FRIEND_PROFILE("profile_button"),
        GAME_SCORE("game_score"),
        ROUND_SCORE("round_score");

        private final String id;

        Source(String id) {
            this.id = id;
        }

        /**
         * Returns the id, not the constant name, so CHAT_LIST logs as chat_headers.
         */
        @Override
        public String toString() {
            return id;
        }
    }

    private ChatEntry() {
    }
}
