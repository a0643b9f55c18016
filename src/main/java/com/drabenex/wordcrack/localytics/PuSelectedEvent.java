/*
 * Analytics event for a selected power-up, which turns a numeric power-up id into the name
 * reported under pu_type.
 */
package com.drabenex.wordcrack.localytics;

import android.util.SparseArray;

public class PuSelectedEvent extends WordCrackBaseAnalyticsEvent{

    private final static String EVENT_ID = "pu_selected";
    private final static String TYPE_ATTR = "pu_type";

    public final static String
            TYPE_FIRE = "fire",
            TYPE_FREEZE = "freeze",
            TYPE_WHISPER = "whisper",
            TYPE_TIMEBOOST = "timeboost",
            TYPE_WISDOM = "wisdom";

    // Power-up id to the value reported in the event
    private SparseArray<String> list = new SparseArray<String>();

    public PuSelectedEvent(){
        list.put(0, TYPE_FIRE);
        list.put(4, TYPE_FREEZE);
        list.put(3, TYPE_WHISPER);
        list.put(2, TYPE_TIMEBOOST);
        list.put(1, TYPE_WISDOM);

        super.setEventId(EVENT_ID);
    }

    public void setType(Integer type){
        // Looks the id up in the table built by the constructor, so 3 gives whisper; an id without
        // an entry sets null, and a null Integer throws on unboxing.
        setParameter(TYPE_ATTR, list.get(type.intValue()));
    }
}
