/*
 * Analytics event chat_delete_all, with a from parameter set through setFrom.
 */
package com.drabenex.gamescommon.analyticsevent;

public class ChatDeleteAllEvent extends CommonBaseEvent {

    public ChatDeleteAllEvent() {
        setEventId("chat_delete_all");
    }

    public void setFrom(String from) {
        setParameter(FROM_ATTR, from);
    }
}
