package ly.warp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import ly.warp.managers.WarplyLocationManager;
import ly.warp.sdk.WarpClient;
import ly.warp.sdk.WarplyPreferences;
import ly.warp.services.UpdateUserLocationService;

/**
 * Broadcast receiver which receives notification that the location
 * has changed. When a new location is passed in, it is handed over to
 * the {@link UpdateUserLocationService}. It also broadcasts when the
 * location provider has been disabled.
 */
public class LocationChangedReceiver extends BroadcastReceiver {
	
	/**
	 * Rewritten on every broadcast, so it reflects the state at the most recent location event.
	 */
	public static boolean isAppShutDown;
	public static WarpClient wClient;
	protected static String TAG = "LocationChangedReceiver";
	public static int counter = 1;

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String key;
		
		//check if application has been shut down
		if (WarplyLocationManager.waprplyContext == null){
			// A null context on the location manager is taken to mean the app process no longer
			// holds its session.
			isAppShutDown = true;
		}
		else {
			isAppShutDown = false;
		}
	
		// Cached in a static field across broadcasts; tries the existing instance first and
		// creates one from this context only if none exists.
		if(wClient == null){
			wClient = WarpClient.getWarplyInstance();
			if(wClient == null){
				wClient = WarpClient.getInstance(context);
			}
		}
		
		key = LocationManager.KEY_PROVIDER_ENABLED;

		
		// Provider-disabled and location-changed extras are checked independently, so one intent
		// can trigger both the broadcast and the service.
		if(intent.hasExtra(key)){
			if(!intent.getBooleanExtra(key, true)){
				// Only a disabled provider is rebroadcast; re-enabling sends nothing.
				Intent i = new Intent("ACTIVE_LOCATION_UPDATE_PROVIDER_DISABLED");

				context.sendBroadcast(i);

			}
		}
		
		key = LocationManager.KEY_LOCATION_CHANGED;
		//alert the SDK that the user's location has changed


		if(intent.hasExtra(key)){

			// The service status is marked "on" before the service is started for the new
			// location.
			WarplyPreferences mPreferences = new WarplyPreferences(context);
			mPreferences.saveUpdateLocationServiceStatus("on");

			Location loc = (Location)intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
			
			Intent i = new Intent(context,UpdateUserLocationService.class);
			// The service reads the location under "LOCATION_KEY", not the platform key.
			i.putExtra("LOCATION_KEY", loc);
			
			context.startService(i);
		}				
	}


}
