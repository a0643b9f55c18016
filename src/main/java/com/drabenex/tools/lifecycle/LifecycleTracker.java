package com.drabenex.tools.lifecycle;

import android.app.Activity;
import android.util.Log;

/**
 * Follows which activities of the app are started, to tell when the app comes to the foreground
 * and when it goes to the background (the start and end of a usage session).
 */
public class LifecycleTracker {

    private static final String TAG = "LifecycleTracker";

    private int mStarted;

    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            Log.d(TAG, "session start: " + activity.getClass().getSimpleName());
        }
    }

    public void onActivityStopped(Activity activity) {
        if (mStarted > 0 && --mStarted == 0) {
            Log.d(TAG, "session end: " + activity.getClass().getSimpleName());
        }
    }

    /** Called from onStart of a tracked activity (or other observer); undone by unregister. */
    public void register(Object observer) {
        if (observer instanceof Activity) {
            onActivityStarted((Activity) observer);
        }
    }

    public void unregister(Object observer) {
        if (observer instanceof Activity) {
            onActivityStopped((Activity) observer);
        }
    }
}
