package com.drabenex.tools.tracking;

import android.content.Context;

/** Gives the app's one lifecycle tracker. */
public final class LifecycleTrackerFactory {

    private LifecycleTrackerFactory() {
    }

    public static LifecycleTracker create(Context context) {
        return LifecycleTracker.getInstance(context);
    }
}
