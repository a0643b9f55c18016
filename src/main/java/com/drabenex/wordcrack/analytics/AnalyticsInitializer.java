package com.drabenex.wordcrack.analytics;

import android.content.Context;

import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;

/**
 * Sets up the event tracker when the application starts.
 */
public final class AnalyticsInitializer {

    private AnalyticsInitializer() {
    }

    public static void initialize(Context context) {
        AnalyticsProvider.getInstance(context).init(context.getApplicationContext());
    }
}
