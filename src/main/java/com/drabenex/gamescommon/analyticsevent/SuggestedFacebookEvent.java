package com.drabenex.gamescommon.analyticsevent;

public class SuggestedFacebookEvent extends CommonBaseEvent {

    public SuggestedFacebookEvent() {
        setEventId("suggested_facebook");
    }

    /**
     * What the user pressed in the suggestion box ("invite" or "connect").
     */
    public void setClick(String click) {
        setParameter("click", click);
    }
}
