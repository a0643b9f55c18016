/*
 * Collects the app's shared keys and parameters in one place: preference, bundle and intent keys,
 * notification IDs and payload keys, database name and version, and external service identifiers.
 * Every field is a public static final constant except MARKET_URL, which is assigned at runtime
 * through setMarketUrl. Code that writes a bundle, notification or preference value and code that
 * reads it must use the same field for the keys to match.
 */
package com.drabenex.wordcrack;

public class WordCrackConstants {

	// LOG
	public static final String APPLICATION_TAG = "WORD_CRACK";

    // ----------------------------------------------
    // SHARED PREFERENCES
	// ----------------------------------------------
	public static final String AVAILABLE_LANGUAGES = "AVAILABLE_LANGUAGES";

	// ------- WORDCRACK PATHS -------

	public static final String WORDCRACK_DIRECTORY = "Drabenex/wordcrack";

    // ---------------------------------------------------------
    // BUNDLE                                                  -
    // ---------------------------------------------------------

	public static final String FIRST_POWER_UP = "first_power_up";
	
	/**
	 * Each power-up slot has its own key, so the first, second and third values are stored and
	 * read separately rather than under one shared key.
	 */
	public static final String SECOND_POWER_UP = "second_power_up";
	
	public static final String THIRD_POWER_UP = "third_power_up";

	public static final String IS_SAVED_GAME = "is_saved_game";

    /**
     * Bundle keys in this group mix upper- and lower-case literals; keys are compared exactly, so
     * a value stored under REMAINING_TIME is found only with that same string, not with a
     * lower-case variant.
     */
    public static final String REMAINING_TIME = "REMAINING_TIME";

    public static final String ROUND_SCORE = "ROUND_SCORE";

    public static final String ROUND_NUMBER = "round_number";

    public static final String GAME_SCORE = "GAME_SCORE";

    public static final String PROFILE_FROM = "profile_from";

    public static final String FROM_PANEL = "from_panel";

    public static final String USER_ID_PROFILE = "user_id_profile";

    public static final int NOT_LINKED_WITH_FACEBOOK_CODE = 32232665;

    public static final String NOT_LINKED_WITH_FACEBOOK = "not_linked_with_facebook";

    public static final String SHOW_FAVORITES = "show_favorites";

	// ---------------------------------------------------------
	// GAME PARAMETERS                                         -
	// ---------------------------------------------------------

	public static final int BOARD_SIDE = 4;

	public static final long ROUND_COUNT_DOWN = 121000L;

	public static final String FLURRY_ANALYTICS_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * The three picture suffixes differ only in the value of the type parameter: small, normal or
     * large.
     */
    public static final String FACEBOOK_PICTURE_SMALL = "/picture?type=small";
    public static final String FACEBOOK_PICTURE_NORMAL = "/picture?type=normal";
    public static final String FACEBOOK_PICTURE_LARGE = "/picture?type=large";

    // ----------------------------------------------
    // DATABASE
    // ----------------------------------------------

    public static final String DATABASE_NAME = "word_crack.db";

    public static final int DATABASE_VERSION = 3;

	// ----------------------------------------------
	// NOTIFICATIONS
	// ----------------------------------------------	
	
	// ------------
	// GCM Values
	// ------------
	
	public static final int NOTIFICATION_CHAT_ID = 1020;

    public static final int NOTIFICATION_GAME_ID = 1010;

    public static final int NOTIFICATION_NEW_APP_ID = 1030;

    public static final int NOTIFICATION_INVITATION_ID = 1030;

    public static final int NOTIFICATION_INACTIVE_ID = 1050;

	// ------------------
	// Notification Keys
	// ------------------
	
	// GCM
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	// notification keys
	public static final String NOTIFICATION_DATA_USER_ID = "data.NID";

	/**
	 * The notification payload keys in this group begin with "data." followed by a short code;
	 * NOTIFICATION_DEST_FRAGMENT below is the one key here without that prefix.
	 */
	public static final String NOTIFICATION_DATA_ROUND_NUMBER = "data.LTP";

	public static final String NOTIFICATION_DATA_OPPONENT_ID = "data.U";

	public static final String NOTIFICATION_DATA_APP_NAME = "data.ANME";

	public static final String NOTIFICATION_DATA_MESSAGE_ID = "data.MID";

	public static final String NOTIFICATION_DATA_TYPE = "data.TYPE";

	public static final String NOTIFICATION_DATA_MESSAGE = "data.M";

	public static final String NOTIFICATION_DATA_GAME_ID = "data.GID";

	public static final String NOTIFICATION_DATA_USERNAME = "data.OPP";

	public static final String NOTIFICATION_DATA_NEW_USERNAME = "data.UNM";

	public static final String NOTIFICATION_DATA_INVITER = "data.NME";

	public static final String NOTIFICATION_DEST_FRAGMENT = "DEST_FRAGMENT";

	public static final String NOTIFICATION_DATA_GPLAY_LINK = "data.LNK";

	// GOOGLE PLAY
	public static String MARKET_URL; 
	
	// ----------------------------------------------
	// FACEBOOK
	// ----------------------------------------------	
	
	public static final String FACEBOOK_PUBLISH_ACTION_FROM_NEW_GAME = "fb_new_game";
	
	public static final String FACEBOOK_PUBLISH_ACTION_FROM_SUGGESTED = "fb_suggest_box";
	
	// -----------------
	// Intents
	// -----------------
	public static final String NEW_GAME_FRAGMENT = "new_game_fragment";

	public static final String FIRST_PRACTICE = "FIRST_PRACTICE";

	// -----
	// Game
	// -----
	public static final String GAME = "game";
	
	/**
	 * GAME, GAME_ID and GAME_DTO are three distinct keys, so a value stored under one of them is
	 * not returned when reading another.
	 */
	public static final String GAME_ID = "game_id";

	public static final String GAME_DTO = "game_dto";

	public static final long GAME_ID_PRACTICE = -1111101;

	public static final long USER_ID_SMART_PLAY = 0;
	
	// -----------------------
	// Facebook Graph
	// -----------------------
	
	public static final String GRAPH_FACEBOOK = "https://graph.facebook.com/";
	
	// -----------
	// Facebook Id
	// -----------
	public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";

    /**
     * Overwrites the shared static MARKET_URL for every caller; until this runs, MARKET_URL holds
     * null because its declaration has no initializer.
     */
    public static void setMarketUrl(String marketUrl) {
        WordCrackConstants.MARKET_URL = marketUrl;
    }
}
