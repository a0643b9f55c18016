package ly.warp.sdk;

/**
 * Told when the first session screen of the application starts.
 */
public interface SessionStartedListener {
	void onSessionStarted();
}
