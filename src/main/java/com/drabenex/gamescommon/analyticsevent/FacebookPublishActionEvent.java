package com.drabenex.gamescommon.analyticsevent;

/**
 * The answer to the request for Facebook publish permission: declined (cancelled or failed) or
 * granted, and the screen that asked.
 */
public class FacebookPublishActionEvent extends CommonBaseEvent {

    public FacebookPublishActionEvent(boolean declined, String from) {
        setEventId("facebook_publish_permission");
        setParameter("result", declined ? "declined" : "granted");
        setParameter(FROM_ATTR, from);
    }
}
