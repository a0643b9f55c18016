/*
 * Analytics event for a played turn, recording the number of words and of power-ups in it, both
 * passed as strings.
 */
package com.drabenex.wordcrack.localytics;

public class TurnPlayedEvent extends WordCrackBaseAnalyticsEvent {
    private final static String EVENT_ID = "turn_played";
    private final static String WORDS_ATTR = "words_amount";
    private final static String PU_ATTR = "pu_amount";

    /**
     * These position strings match those in AdClickEvent; the setters here write only the words
     * and power-up amounts.
     */
    public final static String
            POSITION_DASH_BANNER = "dashboard_banner",
            POSITION_DASH_TOUR = "dashboard_tournament",
            POSITION_BOARD_HEADER = "board_header",
            POSITION_INTER = "interstitial",
            POSITION_SHARE_BANNER = "share_banner",
            POSITION_SPONSORED = "sponsored_word",
            POSITION_BOARD_BANNER = "board_banner_ipad";

    public TurnPlayedEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setWordsAmount(String wordsAmount) {
        setParameter(WORDS_ATTR, wordsAmount);
    }

    public void setPuAmount(String puAmount) {
        setParameter(PU_ATTR, puAmount);
    }
}
