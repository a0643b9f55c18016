package ly.warp.sdk;

import android.os.Bundle;
import android.util.Log;

public class WarplyActivity extends ApplicationSessionActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//If the Session is started
		this.setOnSessionStartedListener(new SessionStartedListener() {
			public void onSessionStarted() {
				Log.e("SessionExample", "Starting session.");
				WarpClient.onApplicationEnterForeground();
			}
		});
		
		//If the Session is stopped
		this.setOnSessionStoppedListener(new SessionStoppedListener() {
			public void onSessionStopped() {
				Log.e("SessionExample", "Stopping session.");
				WarpClient.onApplicationEnterBackground();
			}
		});
		
		super.onCreate(savedInstanceState);
	}
}
