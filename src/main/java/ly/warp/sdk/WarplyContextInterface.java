/*
 * Fetches the server context through WarpClient.getContext and pulls the "application_data" object
 * out of it, where the "context" field holds JSON as a string that is parsed a second time. From
 * that object it builds nine micro-app on/off flags and seven integer location settings.
 * checkMicroAppsAndVariablesStatuses starts the chain, and on success it replaces the static
 * WarpClient.MICROAPP_STATUSES_MAP and saves it to preferences. It then fills
 * WarpClient.LOCATION_SETTINGS_MAP and notifies the caller last, so the listener sees both maps
 * filled. On failure only a log line is written and the caller is never notified.
 */
package ly.warp.sdk;

import android.util.Log;

import java.util.HashMap;

import ly.warp.managers.WarplyLocationManager;

import org.json.JSONObject;

public class WarplyContextInterface {
	/**
	 * Carries the parsed arrays from the network callback back into
	 * checkMicroAppsAndVariablesStatuses: nine flags and seven settings, by position.
	 */
	private interface EnabledMicroAppsAndVariablesListener {
		void onEnabledMicroAppsAndVariablesReceived(boolean[] microApps, int[] locationSettings);
	}
	
	public static void checkMicroAppsAndVariablesStatuses(WarpClient wClient, final WarplyLocationManager.AppVariablesReceivedListener appVarReceivedListener) {
		receiveEnabledFeaturesFromContext(new EnabledMicroAppsAndVariablesListener() {

			@Override
			public void onEnabledMicroAppsAndVariablesReceived(boolean[] microAppsStatuses, int[] locSettings) {
				// A fresh map on each success drops keys from earlier fetches. The loop is fixed
				// at 9, matching the array built by getMicroAppStatuses, so MICROAPPS must hold at
				// least nine names.
				WarpClient.MICROAPP_STATUSES_MAP = new HashMap<String, Boolean>();
				for(int i=0; i< 9; i++) {
					WarpClient.MICROAPP_STATUSES_MAP.put(WarpConstants.MICROAPPS[i], microAppsStatuses[i]);
				}
				// Statuses are saved before the location map is built, and the listener fires only
				// at the end of setupApplicationVariablesMap.
				WarpClient.saveMicroAppStatusesAtPreferences(WarpClient.MICROAPP_STATUSES_MAP);
				WarplyContextInterface.setupApplicationVariablesMap(locSettings, appVarReceivedListener);
			}
		}, wClient);
		
	}

	private static void receiveEnabledFeaturesFromContext(final EnabledMicroAppsAndVariablesListener receiveListener, WarpClient wClient) {
		
		wClient.getContext(new CallbackReceiver<JSONObject>() {
			
			@Override
			public void onSuccess(JSONObject result) {
				Log.i("context", result.toString());
				receiveListener.onEnabledMicroAppsAndVariablesReceived(getMicroAppStatuses(result), getLocationSettings(result));
			}
			
			@Override
			public void onFailure(int error) {
				// The listener is not called here, so both static maps keep whatever values they
				// held before.
				WarpUtils.log("Error with code "+error+" while checking app statuses");
			}
		});
	}
	
	/**
	 * Missing or unparsable "context" or "application_data" leaves all nine flags false, as Java
	 * initialises them. Once application_data parses, any missing key reads as true.
	 */
	private static boolean[] getMicroAppStatuses(JSONObject jObject) {
		boolean[] statuses = new boolean[9];
		String context = WarpJSONParser.getStringFromJSON(jObject, "context",
				null);
		JSONObject contextObj = WarpJSONParser.getJSONFromString(context);

		if (contextObj != null) {
			String appData = WarpJSONParser.getStringFromJSON(contextObj,
					"application_data", null);
			JSONObject appVarObj = WarpJSONParser.getJSONFromString(appData);
			
			if (appVarObj != null) {
				// index 8 is the master switch; when off, all micro apps are disabled
				statuses[8] = WarpJSONParser.getBooleanFromJSONObject(appVarObj, WarpConstants.MICROAPPS_STATUSES[8], true);
				
				// The early return skips the per-key reads, so individual values in
				// application_data are ignored whenever the master flag is off.
				if(!statuses[8]) {
					for(int i=0; i<8; i++) {
						statuses[i] = false;
					}
					return statuses;
				}
				for(int i=0; i<8; i++) {
					statuses[i] = WarpJSONParser.getBooleanFromJSONObject(appVarObj, WarpConstants.MICROAPPS_STATUSES[i], true);
				}
			}
		}

		return statuses;
	}
	
	/**
	 * Defaults apply per key only after application_data parses. Example: application_data of {}
	 * gives [0, 60000, 100, 0, 60000, 100, 86400], while an unparsable one gives seven zeros.
	 */
	private static int[] getLocationSettings(JSONObject jObject) {
		int num = 7;
		int[] appVariables = new int[num];
		String context = WarpJSONParser.getStringFromJSON(jObject, "context",
				null);
		JSONObject contextObj = WarpJSONParser.getJSONFromString(context);
		String appData = contextObj == null ? null : WarpJSONParser.getStringFromJSON(contextObj,
				"application_data", null);
		JSONObject appVarObj = WarpJSONParser.getJSONFromString(appData);
		if (appVarObj != null) {
			// Positions 0 to 6 must match the positions setupApplicationVariablesMap reads back;
			// reordering one side without the other swaps settings.
			appVariables[0] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.LOCATION_FOREGROUND_MODE_INDEX.ordinal()], 0);
			appVariables[1] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FOREGROUND_MIN_TIME_INDEX.ordinal()], 60000);
			appVariables[2] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FOREGROUND_MIN_DISTANCE_INDEX.ordinal()],
					100);
			appVariables[3] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.LOCATION_BACKGROUND_MODE_INDEX.ordinal()], 0);
			appVariables[4] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.BACKGROUND_MIN_TIME_INDEX.ordinal()], 60000);
			appVariables[5] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.BACKGROUND_MIN_DISTANCE_INDEX.ordinal()],
					100);
			appVariables[6] = WarpJSONParser.getIntFromJSONObject(appVarObj,
					WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FEATURES_CHECK_INTERVAL_INDEX.ordinal()], 86400);
		}
		return appVariables;
	}
	
	/**
	 * Unlike the success callback, this sizes its loop from microApps.length and does not save to
	 * preferences.
	 */
	private static void setupMicroappStatusesMap(boolean[] microApps) {
		WarpClient.MICROAPP_STATUSES_MAP = new HashMap<String, Boolean>();
		for(int i=0; i<microApps.length; i++) {
			WarpClient.MICROAPP_STATUSES_MAP.put(WarpConstants.MICROAPPS[i], microApps[i]);
		}
	}
	
	/**
	 * Map keys come from LOCATION_SETTINGS by enum ordinal, and values come from fixed array
	 * positions. The listener must be non-null because it is called without a check.
	 */
	private static void setupApplicationVariablesMap(int[]locSettings, final WarplyLocationManager.AppVariablesReceivedListener appVarReceivedListener) {
		WarpClient.LOCATION_SETTINGS_MAP = new HashMap<String, Integer>();
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.LOCATION_FOREGROUND_MODE_INDEX.ordinal()], locSettings[0]);
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FOREGROUND_MIN_TIME_INDEX.ordinal()], locSettings[1]);
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FOREGROUND_MIN_DISTANCE_INDEX.ordinal()], locSettings[2]);
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.LOCATION_BACKGROUND_MODE_INDEX.ordinal()], locSettings[3]);
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.BACKGROUND_MIN_TIME_INDEX.ordinal()], locSettings[4]);
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.BACKGROUND_MIN_DISTANCE_INDEX.ordinal()], locSettings[5]);
		WarpClient.LOCATION_SETTINGS_MAP.put(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FEATURES_CHECK_INTERVAL_INDEX.ordinal()], locSettings[6]);
		
		appVarReceivedListener.onApplicationVariablesReceiveFinished();
	}
}
