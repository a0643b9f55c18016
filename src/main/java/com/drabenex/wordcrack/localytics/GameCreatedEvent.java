/*
 * Analytics event for a new game, recording how the opponent was chosen and the game's language;
 * the app's language is added automatically.
 */
package com.drabenex.wordcrack.localytics;

import java.util.Locale;

public class GameCreatedEvent extends WordCrackBaseAnalyticsEvent{

    private String EVENT_ID = "game_created";

    private final static String OPP_ATTR = "opponent";
    private final static String LANG_ATTR = "lang";

    /**
     * Opponent sources passed to setOpponent; the setter accepts any string.
     */
    public final static String
			OPP_FAVORITE = "friend",
			OPP_RANDOM = "random",
			OPP_SUGGESTED = "suggested",
            OPP_FRIENDS_PANEL = "mp_swipe",
            OPP_FB_FRIENDS = "facebook",
            OPP_RECENT_OPP  = "recent",
            OPP_USER_SEARCH = "search",
            OPP_PROFILE = "profile",
            OPP_PRACTICE = "practice",
            OPP_REMATCH = "rematch",
            OPP_SUGGESTED_DASHBOARD = "suggested_dash";

    public GameCreatedEvent(){
        super.setEventId(EVENT_ID);
        // The device's default locale language is attached at construction, separately from the
        // game language passed to setLang.
        setParameter("lang_app", Locale.getDefault().getLanguage());
    }

    public void setLang(String lang){
        setParameter(LANG_ATTR, lang);
    }

    public void setOpponent(String opponentType) {
        setParameter(OPP_ATTR, opponentType);
    }
}
