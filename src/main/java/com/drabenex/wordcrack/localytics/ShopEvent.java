/*
 * Analytics event for opening the shop, recording through setFrom which screen or dialog led
 * there, such as the no-coins dialog or a score screen.
 */
package com.drabenex.wordcrack.localytics;

public class ShopEvent extends WordCrackBaseAnalyticsEvent{

    private final static String EVENT_ID = "shop";
    private final static String FROM_ATTR = "from";

    public final static String
            FROM_NO_COINS = "no_coins_dialog",
            FROM_POWER_UPS = "pickup_power_up",
            FROM_DASH = "dashboard",
            FROM_GS = "game_score",
            FROM_RS = "round_score";

    public ShopEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setFrom(String from){
        setParameter(FROM_ATTR, from);
    }
}
