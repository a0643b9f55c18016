/*
 * Analytics event for a coin purchase, carrying the amount bought and the amount already held,
 * both as strings.
 */
package com.drabenex.wordcrack.localytics;

public class BuyCoinsEvent extends WordCrackBaseAnalyticsEvent {

    public final static String EVENT_ID = "buy_coins";
    private final static String BOUGHT_ATTR = "bought";
    private final static String HAD_ATTR = "had";

    /**
     * Coin amounts written as strings for setBought, since every parameter of these events is
     * passed as a String.
     */
    public final static String
            BOUGHT_650 = "650",
            BOUGHT_250 = "250",
            BOUGHT_70 = "70",
            BOUGHT_3000 = "3000",
            BOUGHT_20 = "20";

    public BuyCoinsEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setBought(String bought){
        setParameter(BOUGHT_ATTR, bought);
    }

    public void setHad(String had){
        setParameter(HAD_ATTR, had);
    }
}
