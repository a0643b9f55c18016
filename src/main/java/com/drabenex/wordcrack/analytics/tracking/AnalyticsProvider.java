/*
 * Creates the single AnalyticsEvent tracker on the first getInstance call and returns it
 * afterwards; synchronization keeps concurrent first calls from creating two.
 */
package com.drabenex.wordcrack.analytics.tracking;

import android.content.Context;

/**
 * Hands out the app's single event tracker.
 */
public final class AnalyticsProvider {

    private static AnalyticsEvent instance;

    private AnalyticsProvider() {
    }

    public static synchronized AnalyticsEvent getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsEvent();
        }
        return instance;
    }
}
