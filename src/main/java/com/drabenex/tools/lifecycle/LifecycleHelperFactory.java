/*
 * Hands out the tracking package's LifecycleTracker.getInstance result as a LifecycleHelper; the
 * full name separates that class from this package's LifecycleTracker.
 */
package com.drabenex.tools.lifecycle;

import android.content.Context;

/** Gives the app's one lifecycle tracker. */
public final class LifecycleHelperFactory {

    private LifecycleHelperFactory() {
    }

    public static LifecycleHelper getInstance(Context context) {
        return com.drabenex.tools.tracking.LifecycleTracker.getInstance(context);
    }
}
