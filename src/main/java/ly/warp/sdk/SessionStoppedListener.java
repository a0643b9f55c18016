package ly.warp.sdk;

/**
 * Told when the last started session screen of the application stops.
 */
public interface SessionStoppedListener {
	void onSessionStopped();
}
