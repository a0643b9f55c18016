package com.drabenex.wordcrack.analytics.events;

import android.content.Context;

/**
 * Gives each splash screen its own start-up session.
 */
public final class AnalyticsEventFactory {

    private AnalyticsEventFactory() {
    }

    public static AnalyticsEvent getInstance(Context context) {
        return new AnalyticsEvent();
    }
}
