package com.drabenex.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the analytics SDK used by the login screens. No analytics service is reachable
 * here: events and session starts and stops go to the debug log, nothing is sent.
 */
public final class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    private AnalyticsTracker() {
    }

    public static void track(Context context, String event) {
        Log.d(TAG, "event: " + event);
    }

    public static void start(Context context) {
        Log.d(TAG, "start: " + context.getClass().getSimpleName());
    }

    public static void resume(Context context) {
        Log.d(TAG, "resume: " + context.getClass().getSimpleName());
    }

    public static void pause(Context context) {
        Log.d(TAG, "pause: " + context.getClass().getSimpleName());
    }

    public static void stop(Context context) {
        Log.d(TAG, "stop: " + context.getClass().getSimpleName());
    }
}
