/*
 * Static helper that drives location reporting through Android's LocationManager and delivers
 * fixes as broadcasts to LocationChangedReceiver through a PendingIntent.
 * instatiateLocationManager must run first, because it stores the Warply context and the manager
 * in static fields that the enable and start paths read. Switching reporting on or off also
 * enables or disables receiver components through PackageManager and saves their on/off state in
 * WarplyPreferences. Foreground and background settings both go through
 * regulateLocationWithNewSettings, where the provider name off means stop and any other name
 * restarts updates with the new settings.
 */
package ly.warp.managers;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import ly.warp.receivers.ConnectivityChangedReceiver;
import ly.warp.receivers.LocationChangedReceiver;
import ly.warp.sdk.WarpClient;
import ly.warp.sdk.WarplyPreferences;
import ly.warp.services.UpdateUserLocationService;

public class WarplyLocationManager
{
	private static LocationManager locationManager;
	private static String locationProvider;
	/**
	 * Written by setCurrentLocationCoordinates. They are public, so any code can read or overwrite
	 * them.
	 */
	public static double currentLat;
	public static double currentLon;
	public static Context waprplyContext;
	
	public static void instatiateLocationManager() 
	{
		// Requires a WarpClient instance; if there is none, calling getWarplyContext on null
		// throws NullPointerException.
		waprplyContext = WarpClient.getWarplyInstance().getWarplyContext();
		locationManager = (LocationManager) WarpClient.getWarplyInstance().getWarplyContext().getSystemService(Context.LOCATION_SERVICE);
		// The passive provider only receives fixes produced by other location requests.
		locationProvider = LocationManager.PASSIVE_PROVIDER;
	}
	
	public static void startDefaultReportingLocation() 
	{
		instatiateLocationManager();
		enableConnectivityChangedReceiver();
		enableLocationChangedReceiver();
		
		if (locationProvider == null) {
			return;
		}
		
		// By default, at most one update per 60000 ms (one minute), and only after a move of 100
		// metres.
		long defaultMinTime = 60000;
		float defaultMinDistance = 100;
		Intent activeIntent;
		activeIntent = new Intent(waprplyContext, LocationChangedReceiver.class);
		// Request code 0 with the same receiver intent yields a matching PendingIntent in the
		// start and stop paths, which lets removeUpdates find this registration. FLAG_MUTABLE lets
		// the system add the location extras to the broadcast.
		PendingIntent locationListenerPendingIntent = PendingIntent.getBroadcast(waprplyContext, 0, activeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		locationManager.requestLocationUpdates(locationProvider, defaultMinTime, defaultMinDistance, locationListenerPendingIntent);
	}
	
	public static void enableBackgroundLocationSettings(Context wContext, String backProvider, long minTime, float minDistance) 
	{
		regulateLocationWithNewSettings(wContext, backProvider, minTime, minDistance);
	}
	
	public static void enableForegroundLocationSettings(Context wContext, String forProvider, long minTime, float minDistance) 
	{
		regulateLocationWithNewSettings(wContext, forProvider, minTime, minDistance);
	}
	
	public static void stopReportingLocation(Context wContext)
	{
		Intent activeIntent = new Intent(WarpClient.getWarplyInstance().getWarplyContext(), LocationChangedReceiver.class);
		PendingIntent locationListenerPendingIntent = PendingIntent.getBroadcast(WarpClient.getWarplyInstance().getWarplyContext(), 0, activeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		// Updates are removed only when the manager exists, but the receiver and service are
		// disabled either way. The connectivity receiver stays enabled, because
		// disableConnectivityChangedReceiver is a separate call.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListenerPendingIntent);
		}
		disableLocationChangedReceiver(wContext);
		disableUpdateLocationService(wContext);
	}
	
	public static void startReportingLocation(Context wContext, String newProvider, long minTime, float minDistance) 
	{
		String value = new WarplyPreferences(wContext).getLocationChangedReceiverStatus();
		// The receiver is re-enabled only when its saved status is off. This path uses the static
		// context, so instatiateLocationManager must have run.
		if (value.equals("off")) {
			enableLocationChangedReceiver();
		}
		 
		if (wContext != null) {
			Intent activeIntent = new Intent(wContext, LocationChangedReceiver.class);
			PendingIntent locationListenerPendingIntent = PendingIntent.getBroadcast(wContext, 0, activeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			if (locationManager != null) {
				// Removing the previous registration first leaves only the newest provider,
				// interval and distance active.
				locationManager.removeUpdates(locationListenerPendingIntent);
			}
			locationManager.requestLocationUpdates(newProvider, minTime, minDistance, locationListenerPendingIntent);
		}
	}
	
	private static void regulateLocationWithNewSettings(Context wContext, String newProvider, long minTime, float minDistance) 
	{
		if (wContext != null) {
			// newProvider must be non-null. With a null context the whole call does nothing.
			if (newProvider.equals("off")) {
				stopReportingLocation(wContext);
			} else {
				startReportingLocation(wContext, newProvider, minTime, minDistance);
			}
		}
	}
	
	private static void enableLocationChangedReceiver() 
	{
		ComponentName component = new ComponentName(waprplyContext, LocationChangedReceiver.class);
		// DONT_KILL_APP keeps the running process alive while the component state changes.
		waprplyContext.getPackageManager().setComponentEnabledSetting(component, 
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		WarplyPreferences preferences = new WarplyPreferences(waprplyContext);
		preferences.saveLocationChangedReceiverStatus("on");
	}
	
	private static void disableLocationChangedReceiver(Context wContext) 
	{
		ComponentName component = new ComponentName(wContext, LocationChangedReceiver.class);
		wContext.getPackageManager().setComponentEnabledSetting(component, 
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		WarplyPreferences preferences = new WarplyPreferences(wContext);
		preferences.saveLocationChangedReceiverStatus("off");
	}
	
	private static void enableConnectivityChangedReceiver() 
	{
		ComponentName component = new ComponentName(waprplyContext, ConnectivityChangedReceiver.class);
		waprplyContext.getPackageManager().setComponentEnabledSetting(component, 
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
	
	public static void disableConnectivityChangedReceiver(Context wContext) 
	{
		ComponentName component = new ComponentName(wContext, ConnectivityChangedReceiver.class);
		wContext.getPackageManager().setComponentEnabledSetting(component, 
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
	
	private static void disableUpdateLocationService(Context wContext) 
	{
		Intent updateServiceIntent = new Intent(wContext, UpdateUserLocationService.class);
		wContext.stopService(updateServiceIntent);
		WarplyPreferences preferences = new WarplyPreferences(wContext);
		preferences.saveUpdateLocationServiceStatus("off");
	}
	
	public static LocationManager getLocationManager()
	{
		return locationManager;
	}
	
	public static void setCurrentLocationCoordinates(double lat, double lon) {
		currentLat = lat;
		currentLon = lon;
	}
	
	public interface AppVariablesReceivedListener
	{
		/**
		 * Called when the microapp's variables are properly loaded
		 */
		public abstract void onApplicationVariablesReceiveFinished();
	}
}
