/*
 * Builds a profile_view analytics event in one step from a source string and a view type; the two
 * enums supply the strings sent.
 */
package com.drabenex.gamescommon.analyticsevent;

public class ProfileEvent extends CommonBaseEvent {


    /*TYPES BLOCK*/
    public static enum ProfileEventType {
        PROFILE_EVENT_TYPE_OWN("own"),
        PROFILE_EVENT_TYPE_FRIEND("friend"),
        PROFILE_EVENT_TYPE_OTHER("other");

        private String id;

        private ProfileEventType(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /*FROM BLOCK*/
    public static enum ProfileEventFrom {
        MENU("menu"),
        DASHBOARD("dashboard"),
        MESSAGING_PANEL("messaging_panel"),
        FRIENDS_LIST("friendlist"),
        GAME_BOARD("board"),
        BLOCKED_LIST("blocklist"),
        SEARCH("search"),
        GAME_SCORE("game_score"),
        ROUND_SCORE("round_score"),
        FRIENDS_PANEL("mp_swipe"),
        DUEL_RESULT("duel_result"),
        RANKINGS("rankings");

        private String id;

        private ProfileEventFrom(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * type must be non-null because toString is called on it before any check; a null from simply
     * omits the from parameter. The from argument is a plain string, so a ProfileEventFrom value
     * must be turned into its string by the caller.
     */
    public ProfileEvent(String from, ProfileEventType type) {
        setEventId("profile_view");
        String typeString = type.toString();

        if(from != null){
            setParameter("from", from);
        }
        if(typeString != null){
            setParameter("type", typeString);
        }
    }

}
