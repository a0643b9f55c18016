package ly.warp.sdk;

import android.app.Activity;

import ly.warp.managers.WarplyAnalyticsManager;

/**
 * Base Activity that logs analytics events when the Activity is paused
 * and resumed.
 * 
 */
public class WarpBaseActivity extends Activity {

	/**
	 * The event is named after the runtime subclass, so each screen logs separately.
	 */
	@Override
	protected void onPause() {
		WarplyAnalyticsManager.logEvent(this.getClass().getSimpleName(), "paused", null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		WarplyAnalyticsManager.logEvent(this.getClass().getSimpleName(), "resumed", null);		
		super.onResume();
	}
}
