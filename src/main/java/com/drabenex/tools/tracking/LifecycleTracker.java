package com.drabenex.tools.tracking;

import android.content.Context;
import android.util.Log;

import com.drabenex.tools.lifecycle.LifecycleHelper;
import com.drabenex.tools.tracking.events.TrackingEvent;

/**
 * The app's one lifecycle tracker (see tools.lifecycle.LifecycleTracker), which also takes the
 * tracking events screens report. No tracking service is reachable, so events go to the debug log.
 */
public class LifecycleTracker extends LifecycleHelper {

    private static final String TAG = "LifecycleTracker";
    private static LifecycleTracker sInstance;

    public static synchronized LifecycleTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LifecycleTracker();
        }
        return sInstance;
    }

    public void track(TrackingEvent event) {
        Log.d(TAG, "event: " + event);
    }

    public void post(Object event) {
        Log.d(TAG, "event: " + event);
    }
}
