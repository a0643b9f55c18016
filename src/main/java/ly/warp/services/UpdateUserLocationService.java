/*
 * Each intent is handled on the IntentService worker thread. The location is first stored through
 * WarplyLocationManager, then wrapped in a JSON object with the geofencing action, latitude and
 * longitude, and handed to the WarpClient singleton obtained for this service.
 */
package ly.warp.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import ly.warp.managers.WarplyLocationManager;
import ly.warp.sdk.WarpClient;
import ly.warp.sdk.WarpConstants;
import ly.warp.sdk.WarpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the location that LocationChangedReceiver hands over under "LOCATION_KEY", keeps it as the
 * current coordinates and posts it to the geofencing micro app's tracking action.
 */
public class UpdateUserLocationService extends IntentService {

	public UpdateUserLocationService() {
		super("UpdateUserLocationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent, or one without the extra, is ignored: nothing is stored and nothing is
		// posted.
		Location location = intent == null ? null : (Location) intent.getParcelableExtra("LOCATION_KEY");
		if (location == null) {
			return;
		}
		WarplyLocationManager.setCurrentLocationCoordinates(location.getLatitude(), location.getLongitude());
		JSONObject tracking = new JSONObject();
		try {
			tracking.put("action", WarpConstants.MICROAPP_GEOFENCING_ACTION);
			tracking.put("lat", location.getLatitude());
			tracking.put("lon", location.getLongitude());
		} catch (JSONException e) {
			// If the JSON cannot be built, the coordinates stay stored but nothing is posted.
			WarpUtils.log("JSON Exception thrown while creating the location object", e);
			return;
		}
		WarpClient.getInstance(this).postMicroappData(WarpConstants.MICROAPP_GEOFENCING, tracking);
	}
}
