/*
 * Process-wide analytics holder, created lazily on the first request.
 */
package com.drabenex.gamescommon.analytics;

import android.content.Context;

/**
 * The app's analytics session, shared by all screens.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    protected final Context context;

    protected AnalyticsManager(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no activity; the contexts
            // passed on later calls are ignored.
            instance = new AnalyticsManager(context.getApplicationContext());
        }
        return instance;
    }
}
