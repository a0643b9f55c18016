/*
 * Analytics event for a Facebook like, id facebook_like, with no parameters.
 */
package com.drabenex.gamescommon.analyticsevent;

public class LikeEvent extends CommonBaseEvent {

    public LikeEvent() {
        setEventId("facebook_like");
    }
}
