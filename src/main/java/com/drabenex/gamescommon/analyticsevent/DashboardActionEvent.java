/*
 * Builds a dashboard analytics event from a caller-supplied id plus optional string parameters.
 * The public constants are ready-made strings for callers to pass as the id or as parameter
 * values; nothing here binds a constant to a particular setter, so that choice rests with the
 * caller. Each setter forwards one value under its fixed key to the base event.
 */
package com.drabenex.gamescommon.analyticsevent;

public class DashboardActionEvent extends CommonBaseEvent
{

    /**
     * Parameter keys used by the setters below; being private, callers reach them only through the
     * setters.
     */
    private static String	OPTION_ATTR				= "option";
    private static String	FROM_ATTR				= "from";
    private static String	ACTIVE_GAMES_ATTR		= "active_games";
    private static String	LIST_ATTR				= "list";
    private static String	ACTION_ATTR				= "action";
    private static String	AMOUNT_ATTR				= "amount";
    private static String	TYPE_ATTR				= "type";

    /**
     * No checks are attached to these values: the constructor and setters accept any string, so
     * values outside these lists are passed on unchanged.
     */
    public static String	MENU_OPTIONS_CLICK		= "menu_options_click";
    public static String	NEW_GAME_CLICK			= "new_game_click";
    public static String	GAME_OPTIONS_CLICK		= "game_options_click";
    public static String	DELETE_GAMES            = "delete_games";
    public static String	DASHBOARD_REFRESH		= "dashboard_refresh";
    public static String	SUGGESTED_BOX           = "suggested_box";

    public static String	PROFILE					= "profile";
    public static String	FIND_OPPONENTS			= "find_opponents";
    public static String	SETTINGS				= "settings";
    public static String	SHOP					= "shop";
    public static String	HELP					= "help";
    public static String	FACEBOOK				= "facebook";
    public static String	TWITTER					= "twitter";
    public static String	BUY_PREMIUM				= "buy_premium";
    /**
     * These game option values are short codes that differ from the constant names; the stored
     * strings, not the names, are what a setter would send.
     */
    public static String	OTHER_GAME_MIX			= "other_game_mz";
    public static String	OTHER_GAME_APAL			= "other_game_a2";
    public static String	OTHER_GAME_BINGO 		= "other_game_bc";
    public static String	OTHER_GAME_PREG			= "other_game_p2";
    public static String	OTHER_GAME_FCB			= "other_game_fcb";

    public static String	DASHBOARD				= "dashboard";
    public static String	YOUR_TURN				= "your_turn";
    public static String	THEIR_TURN				= "their_turn";
    public static String	AWAITING_APPROVAL		= "awaiting_approval";
    public static String	ENDED					= "ended";
    public static String	CHAT					= "chat";
    public static String	RESIGN					= "resign";
    public static String	REJECT					= "reject";
    public static String	SHARE					= "share";
    public static String	POKE					= "poke";
    public static String	DELETE					= "delete";
    public static String	REMATCH					= "rematch";
    public static String	FACEBOOK_LINK			= "facebook_link";
    public static String	FACEBOOK_INVITE			= "facebook_invite";
    public static String	USER					= "user";
    public static String	SUGGEST_QUESTION		= "suggest_question";
    public static String	QUESTIONS_FACTORY		= "questions_factory";
    public static String	ACHIEVEMENTS			= "achievements";
    public static String	INBOX					= "inbox";
    public static String	MY_TEAM					= "my_team";
    public static String	RANKINGS				= "rankings";

    /**
     * The id is passed on as given; null or empty ids are not checked here.
     */
    public DashboardActionEvent(String eventId)
    {
        setEventId(eventId);
    }

    public void setOption(String option)
    {
        setParameter(OPTION_ATTR, option);
    }

    public void setFrom(String from)
    {
        setParameter(FROM_ATTR, from);
    }

    public void setActiveGames(String activeGames)
    {
        setParameter(ACTIVE_GAMES_ATTR, activeGames);
    }

    /**
     * Despite the parameter name, the value goes under the list key.
     */
    public void setList(String page)
    {
        setParameter(LIST_ATTR, page);
    }

    public void setAction(String action)
    {
        setParameter(ACTION_ATTR, action);
    }

    /**
     * The count is sent as decimal text, so 12 becomes "12" and a negative keeps its sign.
     */
    public void setAmount(int amount)
    {
        setParameter(AMOUNT_ATTR, Integer.toString(amount));
    }

    public void setType(String type)
    {
        setParameter(TYPE_ATTR, type);
    }
}
