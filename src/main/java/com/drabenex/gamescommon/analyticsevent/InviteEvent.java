/*
 * Analytics event for a Facebook invite, id facebook_invite, with no parameters.
 */
package com.drabenex.gamescommon.analyticsevent;

public class InviteEvent extends CommonBaseEvent {

    public InviteEvent() {
        setEventId("facebook_invite");
    }
}
