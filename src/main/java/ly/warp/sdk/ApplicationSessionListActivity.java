/*
 * Hooks this ListActivity's onStart and onStop into ApplicationSessionActivity's static
 * screenStarted and screenStopped calls, passing each the listener last set through its setter,
 * which stays null until a setter is called.
 */
package ly.warp.sdk;

import android.app.ListActivity;

/**
 * The list screen form of {@link ApplicationSessionActivity}; both count in the same session.
 */
public class ApplicationSessionListActivity extends ListActivity {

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
		ApplicationSessionActivity.screenStarted(mStartedListener);
	}

	@Override
	protected void onStop() {
		ApplicationSessionActivity.screenStopped(mStoppedListener);
		super.onStop();
	}
}
