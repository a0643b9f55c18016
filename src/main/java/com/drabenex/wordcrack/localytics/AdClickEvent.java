/*
 * Analytics event recorded when an ad is clicked; the constructor fixes its id, and setFrom
 * attaches where the ad was placed.
 */
package com.drabenex.wordcrack.localytics;

public class AdClickEvent extends WordCrackBaseAnalyticsEvent{

    private final static String EVENT_ID = "ad_click";
    private final static String POSITION_ATTR = "ad_position";

    /**
     * Position values passed to setFrom; the setter accepts any string, so nothing limits the
     * attribute to these.
     */
    public final static String
                POSITION_DASH_BANNER = "dashboard_banner",
                POSITION_DASH_TOUR = "dashboard_tournament",
				POSITION_BOARD_HEADER = "board_header",
                POSITION_INTER = "interstitial",
                POSITION_SHARE_BANNER = "share_banner",
				POSITION_SPONSORED = "sponsored_word",
                POSITION_BOARD_BANNER = "board_banner_ipad";

    public AdClickEvent() {
        super.setEventId(EVENT_ID);
    }

    public void setFrom(String from){
        setParameter(POSITION_ATTR, from);
    }
}
