/*
 * Builds the game_created analytics event, recording the game's language and how the opponent was
 * found; the OPPONENT_ constants are offered as opponent values.
 */
package com.drabenex.gamescommon.analyticsevent;

import com.drabenex.gamescommon.language.Language;

public class GameCreatedEvent extends CommonBaseEvent
{
    public static final String OPPONENT_RECENT_OPPONENTS = "recent_opponents";
    public static final String OPPONENT_FACEBOOK_FRIENDS = "facebook_friends";
    public static final String OPPONENT_RANDOM = "random";
    public static final String OPPONENT_REMATCH = "rematch";
    public static final String OPPONENT_PROFILE = "profile";
    public static final String OPPONENT_USER_SEARCH = "user_search";

    private static final String LANG_ATTR = "lang";
    private static final String OPPONENT_ATTR = "opponent";

    public GameCreatedEvent()
    {
        setEventId("game_created");
    }

    public void setLang(String lang)
    {
        setParameter(LANG_ATTR, lang);
    }

    /**
     * String.valueOf sends "null" for a null language instead of throwing, and otherwise whatever
     * Language's toString returns.
     */
    public void setLang(Language lang)
    {
        setParameter(LANG_ATTR, String.valueOf(lang));
    }

    public void setOpponent(String opponent)
    {
        setParameter(OPPONENT_ATTR, opponent);
    }
}
