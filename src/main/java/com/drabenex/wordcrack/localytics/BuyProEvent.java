/*
 * Analytics event with id buy_pro, tagged through setFrom with where the purchase started, such as
 * a house ad or the buy button.
 */
package com.drabenex.wordcrack.localytics;

public class BuyProEvent extends WordCrackBaseAnalyticsEvent{

    private final static String EVENT_ID = "buy_pro";
    private final static String FROM_ATTR = "from";
    public final static String FROM_HOUSE = "house_ad",
                                FROM_BUY = "buy_btn";


    public BuyProEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setFrom(String from){
        setParameter(FROM_ATTR, from);
    }
}
