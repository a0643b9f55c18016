/*
 * Analytics event for an action a player takes on a game; setType records it as reject, resign or
 * delete, or any other string given.
 */
package com.drabenex.wordcrack.localytics;

public class GameActionEvent extends WordCrackBaseAnalyticsEvent{

    public final static String EVENT_ID = "game_action";
    private final static String TYPE_ATTR = "type";

    public final static String
                TYPE_REJECT = "reject",
                TYPE_RESIGN = "resign",
                TYPE_DELETE = "delete";

    public GameActionEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setType(String type){
        setParameter(TYPE_ATTR, type);
    }
}
