/*
 * Holds the SDK's shared constants: server URLs built from API_URL, parallel name arrays whose
 * positions line up with the index enums, server and client result codes, request header names,
 * and a few mutable package-wide settings. The request tasks read BASE_URL and the header names to
 * build signed calls, and they report these result codes through their receivers.
 */
package ly.warp.sdk;

public class WarpConstants {

	public static final String SDK_VERSION = "2.1.1";
	/**
	 * The server's API root: the Java system property "warp.api.url" when set (the stand-in
	 * server's address), else the SDK's own host.
	 */
	public final static String API_URL = System.getProperty("warp.api.url", "https://demoapp.example/api/");
	/**
	 * Every request task appends the app UUID and "/context/" to this, so a UUID u gives API_URL +
	 * "mobile/v2/" + u + "/context/".
	 */
	public final static String BASE_URL = API_URL + "mobile/v2/";
	public final static String BASE_REMOTE_PAGE_URL = API_URL + "session/";
	/**
	 * Nine entries, in the same order as MICROAPPS_STATUSES and MicroAppIndexes, so one ordinal
	 * selects a matching pair. For example, OFFERS_INDEX (ordinal 2) pairs "MAPP_OFFER" with
	 * "OFFERS_ENABLED"; reordering one of the three without the others breaks the pairing.
	 */
	public final static String[] MICROAPPS = { "CONSUMER_APP",
			"MAPP_APPLICATION_DATA", "MAPP_OFFER", "LIFECYCLE_ANALYTICS",
			"CUSTOM_ANALYTICS", "USER_TAGGING_MA", "MAPP_DEVICE_INFO",
			"USER_SESSION_MA", "RADIO_SILENT" };

	public final static String[] MICROAPPS_STATUSES = { "CONSUMER_DATA_ENABLED",
			"APPLICATION_DATA_ENABLED", "OFFERS_ENABLED",
			"LIFECYCLE_ANALYTICS_ENABLED", "CUSTOM_ANALYTICS_ENABLED",
			"USER_TAGGING_ENABLED", "DEVICE_INFO_ENABLED", 
			"USER_SESSION_ENABLED", "WARPLY_ENABLED" };

	/**
	 * Seven keys that match LocationSettingIndexes by position, so FEATURES_CHECK_INTERVAL_INDEX
	 * (ordinal 6) picks "FEATURES_CHECK_INTERVAL".
	 */
	public static final String[] LOCATION_SETTINGS = {
			"ANDROID_LOCATION_FOREGROUND_MODE",
			"ANDROID_FOREGROUND_MIN_TIME_FILTER",
			"ANDROID_FOREGROUND_MIN_DISTANCE_FILTER",
			"ANDROID_LOCATION_BACKGROUND_MODE",
			"ANDROID_BACKGROUND_MIN_TIME_FILTER",
			"ANDROID_BACKGROUND_MIN_DISTANCE_FILTER",
			"FEATURES_CHECK_INTERVAL" };

	/**
	 * Lower-case names in the same order as LocationModes and TrackingModes, so GPS (ordinal 3)
	 * maps to "gps".
	 */
	public static final String[] LOCATION_MODES = { "off", "passive", "network",
			"gps" };

	final static String APP_NAME = "demoapp";

	// Micro Apps array indexes
	public static enum MicroAppIndexes {
		CONSUMER_APP_INDEX, APPLICATION_DATA_INDEX, OFFERS_INDEX, LIFECYCLE_ANALYTICS_INDEX, 
		CUSTOM_ANALYTICS_INDEX, USER_TAGGING_INDEX, DEVICE_INFO_INDEX, 
		USER_SESSION_INDEX, RADIO_SILENT_INDEX
	}
	
	public final static String MICROAPP_APPLICATION_STATE_ID = "NB_APP";

	// Micro Apps IDs
	public static final String MICROAPP_CAMPAIGNS = "offers";
	public static final String MICROAPP_CONSUMER_DATA = "consumer_data";
	public static final String MICROAPP_APPLICATION_DATA = "application_data";
	public static final String MICROAPP_GEOFENCING = "geofencing";
	public static final String MICROAPP_DEVICE_INFO = "device_info";
	public static final String MICROAPP_USER_SESSION = "user_session";
	public static final String MICROAPP_INAPP_ANALYTICS = "inapp_analytics";
	public static final String MICROAPP_USER_TAG = "tags";
	public static final String MICROAPP_LOGIN_DATA = "login_data";

	// Micro App Geofencing actions
	public static final String MICROAPP_GEOFENCING_ACTION = "tracking";

	// Micro App User Tagging actions
	public static final String MICROAPP_USER_TAG_ADD_ACTION = "add_tags";
	public static final String MICROAPP_USER_TAG_REMOVE_ACTION = "remove_tags";

	// Error codes
	public static final int RESULT_CODE_SUCCESS = 1;
	public static final int RESULT_CODE_ERROR = 2;
	public static final int RESULT_CODE_NO_ACCESS = 3;
	public static final int RESULT_CODE_INVALID_CAMPAIGN = 4;
	public static final int RESULT_CODE_INVALID_APPLICATION = 5;
	public static final int RESULT_CODE_DEVICE_REGISTRATION_FAILED = 6;
	public static final int RESULT_CODE_INVALID_JSON = 7;
	public static final int RESULT_CODE_NOT_IMPLEMENTED = 8;
	public static final int RESULT_CODE_INVALID_WEB_ID = 9;
	public static final int RESULT_CODE_AUTHORISATION_FAILED = 10;
	public static final int RESULT_CODE_ERROR_COMMUNICATING_WITH_THIRD_PARTY_SERVICE = 11;
	public static final int RESULT_CODE_INVALID_API_IMPLEMENTATION = 12;

	// Client Error Codes
	public static final int RESULT_CODE_NO_INTERNET = -1;
	public static final int RESULT_CODE_PARSING_ERROR = -2;
	public static final int RESULT_CODE_SERVER_ERROR = -3;
	public static final int RESULT_CODE_NOT_REGISTERED = -4;

	/**
	 * Non-final, so package code can set these at runtime; WarpHttpClient reads PACKAGE_NAME only
	 * once, when its class is first loaded.
	 */
	static boolean DEBUG;
	static String PACKAGE_NAME;
	static String GCM_SENDER_ID;

	final static String SERVER_NAME = "appspot.com";

	// Request header names
	final static String HEADER_WEB_ID = "loyalty-web-id";
	final static String HEADER_DATE = "loyalty-date";
	final static String HEADER_SIGNATURE = "loyalty-signature";

	// Application metadata keys
	final static String METADATA_KEY_DEBUG = "warp_debug_mode";
	final static String METADATA_KEY_DEVELOPMENT = "warp_development_mode";
	
	/**
	 * Indexes of the response structure returned by the Location micro app
	 */
	public enum LocationSettingIndexes {
		LOCATION_FOREGROUND_MODE_INDEX, FOREGROUND_MIN_TIME_INDEX,
		FOREGROUND_MIN_DISTANCE_INDEX, LOCATION_BACKGROUND_MODE_INDEX,
		BACKGROUND_MIN_TIME_INDEX, BACKGROUND_MIN_DISTANCE_INDEX,
		FEATURES_CHECK_INTERVAL_INDEX
	}

	public enum TrackingModes {
		OFF, PASSIVE, NETWORK, GPS
	}

	public enum LocationModes {
		OFF, PASSIVE, NETWORK, GPS
	}

	/**
	 * Related to the name of the action sent to Warply regarding the
	 * registration of the client to GCM and Warply.
	 */
	public enum ServiceRegistrationCallback {
		REGISTERED_GCM, REGISTERED_WARPLY, UNREGISTERED_GCM, UNREGISTERED_WARPLY
	}

}
