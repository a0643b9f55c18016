package com.drabenex.gamescommon.analytics;

/**
 * The screen a profile was opened from, as analytics logs it (the "from" of ProfileEvent).
 */
public final class ProfileEntry {

    public enum Screen {
        CHAT("chat"),
        DASHBOARD("dashboard"),
        FRIENDS_LIST("friendlist");

        private final String id;

        Screen(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    private ProfileEntry() {
    }
}
