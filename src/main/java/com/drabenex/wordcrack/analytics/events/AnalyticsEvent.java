package com.drabenex.wordcrack.analytics.events;

import android.content.Context;
import android.os.SystemClock;

import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;

/**
 * The splash screen's start-up session: prepare() notes when start-up began, start(ctx) reports
 * the app start to the event tracker, and stop() reports how long the splash ran.
 */
public class AnalyticsEvent {

    private long startTime;
    private com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent tracker;

    public void prepare() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void start(Context context) {
        tracker = AnalyticsProvider.getInstance(context);
        tracker.track("app_start");
    }

    public void stop() {
        if (tracker != null) {
            tracker.track("splash_time " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
    }
}
