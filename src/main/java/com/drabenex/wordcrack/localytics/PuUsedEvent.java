/*
 * Analytics event for a power-up being used; unlike the selection event it takes the power-up name
 * directly as a string.
 */
package com.drabenex.wordcrack.localytics;

public class PuUsedEvent extends WordCrackBaseAnalyticsEvent{

    private final static String EVENT_ID = "pu_used";
    private final static String TYPE_ATTR = "pu_type";

    /**
     * The same names that PuSelectedEvent reports.
     */
    public final static String
            TYPE_FIRE = "fire",
            TYPE_FREEZE = "freeze",
            TYPE_WHISPER = "whisper",
            TYPE_TIMEBOOST = "timeboost",
            TYPE_WISDOM = "wisdom";

    public PuUsedEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setType(String type){
        setParameter(TYPE_ATTR, type);
    }
}
