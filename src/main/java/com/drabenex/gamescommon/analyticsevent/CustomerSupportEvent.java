/*
 * Analytics event customer_support; setFrom adds the from parameter under CommonBaseEvent's
 * FROM_ATTR key.
 */
package com.drabenex.gamescommon.analyticsevent;

public class CustomerSupportEvent extends CommonBaseEvent {

    public CustomerSupportEvent() {
        setEventId("customer_support");
    }

    public void setFrom(String from) {
        setParameter(FROM_ATTR, from);
    }
}
