/*
 * Activity that forwards session start and stop events to WarpClient's foreground and background
 * hooks.
 */
package ly.warp.sdk;

import android.os.Bundle;
import android.util.Log;

public class WarplyListActivity extends ApplicationSessionListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.setOnSessionStartedListener(new SessionStartedListener() {

			@Override
			public void onSessionStarted() {
				Log.e("SessionExample ", "Starting session.");
				WarpClient.onApplicationEnterForeground();

			}
		});

		this.setOnSessionStoppedListener(new SessionStoppedListener() {

			@Override
			public void onSessionStopped() {
				Log.e("SessionExample ", "Stopping session.");
				WarpClient.onApplicationEnterBackground();
			}
		});
		// Both listeners are set before super.onCreate, so they already exist while the base
		// class's onCreate runs.
		super.onCreate(savedInstanceState);
	}

}
