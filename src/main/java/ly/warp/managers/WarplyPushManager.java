/*
 * Abstract IntentService base whose subclasses implement onPushReceived to handle a push's id and
 * custom JSON data.
 */
package ly.warp.managers;

import android.app.IntentService;
import android.content.Context;

import org.json.JSONObject;

public abstract class WarplyPushManager extends IntentService
{
	public WarplyPushManager(String name) 
	{
		super(name);
	}

	public abstract void onPushReceived(Context appContext, int pushId, JSONObject customData);
}
