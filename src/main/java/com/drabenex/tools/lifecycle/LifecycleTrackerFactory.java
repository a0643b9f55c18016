/*
 * Returns the tracking package's LifecycleTracker.getInstance result; the full class name is
 * needed because this package declares its own LifecycleTracker.
 */
package com.drabenex.tools.lifecycle;

import android.content.Context;

/** Gives the app's one lifecycle tracker. */
public final class LifecycleTrackerFactory {

    private LifecycleTrackerFactory() {
    }

    public static LifecycleTracker create(Context context) {
        return com.drabenex.tools.tracking.LifecycleTracker.getInstance(context);
    }
}
