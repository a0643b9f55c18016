package ly.warp.sdk;

import android.app.Activity;

/**
 * A screen that counts towards the application's session: the session starts when the first such
 * screen starts and stops when the last one stops.
 */
public class ApplicationSessionActivity extends Activity {

	static int startedScreens;

	private SessionStartedListener mStartedListener;
	private SessionStoppedListener mStoppedListener;

	public void setOnSessionStartedListener(SessionStartedListener listener) {
		mStartedListener = listener;
	}

	public void setOnSessionStoppedListener(SessionStoppedListener listener) {
		mStoppedListener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		screenStarted(mStartedListener);
	}

	@Override
	protected void onStop() {
		screenStopped(mStoppedListener);
		super.onStop();
	}

	static void screenStarted(SessionStartedListener listener) {
		if (++startedScreens == 1 && listener != null) {
			listener.onSessionStarted();
		}
	}

	static void screenStopped(SessionStoppedListener listener) {
		if (--startedScreens == 0 && listener != null) {
			listener.onSessionStopped();
		}
	}
}
