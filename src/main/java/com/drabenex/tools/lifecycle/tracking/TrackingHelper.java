/*
 * Holds one TrackingHelper per process, created lazily by the synchronized getInstance on its
 * first call and returned by every call after.
 */
package com.drabenex.tools.lifecycle.tracking;

import android.content.Context;

/**
 * Application-level tracking access; the application holds it.
 */
public class TrackingHelper {

    private static TrackingHelper sInstance;

    public static synchronized TrackingHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TrackingHelper();
        }
        return sInstance;
    }
}
