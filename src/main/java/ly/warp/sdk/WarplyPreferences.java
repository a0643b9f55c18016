/*
 * Wraps one private SharedPreferences file with paired save and get methods for string statuses
 * and boolean micro-app flags. A single editor created in the constructor serves every save, and
 * each save commits synchronously before returning. Reads fall back to fixed defaults: "off" for
 * the location statuses, "background" for the app status, true for most flags, and false for radio
 * silence.
 */
package ly.warp.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class WarplyPreferences {
	private static final String APP_SHARED_PREFS = "com.example.BroadcastSMS_preferences";
	
	private SharedPreferences appSharedPrefs;
	/**
	 * The editor is shared by all saves. The boolean result of each commit is ignored, so a failed
	 * write is not reported.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	public WarplyPreferences(Context context) {
		this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,
				Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();
	}
	
	public void saveLocationChangedReceiverStatus(String status) {
		prefsEditor.putString("locChangedReceiverStatus", status);
        prefsEditor.commit();
	}
	public String getLocationChangedReceiverStatus() {
		// Reads "off" until saveLocationChangedReceiverStatus has stored a value.
		return appSharedPrefs.getString("locChangedReceiverStatus", "off");
	}
	
	public void saveUpdateLocationServiceStatus(String status) {
		prefsEditor.putString("updateLocServiceStatus", status);
        prefsEditor.commit();
	}
	public String getUpdateLocationServiceStatus() {
		return appSharedPrefs.getString("updateLocServiceStatus", "off");
	}
	
	public void saveAppStatus(String appStatus) {
        prefsEditor.putString("appStatus", appStatus);
        prefsEditor.commit();
	}
	public String getAppStatus() {
		// Reads "background" until saveAppStatus has stored a value.
		return appSharedPrefs.getString("appStatus", "background");
	}
	
	public void saveConsumerAppStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("consumerApp", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getConsumerAppStatus() {
		// A flag that was never saved reads as enabled. The same true default applies to every
		// boolean getter below except the radio-silence flag.
		return appSharedPrefs.getBoolean("consumerApp", true);
	}
	
	public void saveAppDataStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("appData", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getAppDataStatus() {
		return appSharedPrefs.getBoolean("appData", true);
	}
	
	public void saveOffersStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("offers", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getOffersStatus() {
		return appSharedPrefs.getBoolean("offers", true);
	}
	
	/**
	 * The key strings must match exactly between each save and its getter. Here the pair sits
	 * apart, with its getters below the custom analytics save.
	 */
	public void saveLifeCycleAnalyticsStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("life_cycle_analytics", microAppStatus);
        prefsEditor.commit();
	}
	public void saveCustomAnalyticsStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("custom_analytics", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getLifeCycleAnalyticsStatus() {
		return appSharedPrefs.getBoolean("life_cycle_analytics", true);
	}
	public boolean getCustomAnalyticsStatus() {
		return appSharedPrefs.getBoolean("custom_analytics", true);
	}
	
	public void saveUserTaggingStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("userTagging", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getUserTaggingStatus() {
		return appSharedPrefs.getBoolean("userTagging", true);
	}
	
	public void saveDeviceInfoStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("deviceInfo", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getDeviceInfoStatus() {
		return appSharedPrefs.getBoolean("deviceInfo", true);
	}
	
	public void saveUserSessionStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("userSession", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getUserSessionStatus() {
		return appSharedPrefs.getBoolean("userSession", true);
	}
	
	public void saveRadioSilentStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("radioSilent", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getRadioSilentStatus() {
		// The only flag defaulting to false, so radio silence stays off until it is saved as true.
		return appSharedPrefs.getBoolean("radioSilent", false);
	}
	
	public void saveGeofencingStatus(boolean microAppStatus) {
        prefsEditor.putBoolean("geofencing", microAppStatus);
        prefsEditor.commit();
	}
	public boolean getGeofencingStatus() {
		return appSharedPrefs.getBoolean("geofencing", true);
	}
}
