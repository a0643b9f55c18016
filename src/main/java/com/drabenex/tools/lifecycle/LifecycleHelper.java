package com.drabenex.tools.lifecycle;

import android.app.Activity;

/**
 * LifecycleTracker under the helper names some screens call.
 */
public class LifecycleHelper extends LifecycleTracker {

    public void activityStarted(Activity activity) {
        onActivityStarted(activity);
    }

    public void activityStopped(Activity activity) {
        onActivityStopped(activity);
    }
}
