package com.drabenex.wordcrack.analytics.tracking;

import android.content.Context;
import android.util.Log;

/**
 * The app's event tracker: screens report what the user does under the names below. No analytics
 * service is linked in, so each event is written to the log. AnalyticsProvider hands out the one
 * instance.
 */
public class AnalyticsEvent {

    public static final String CLICK = "click";
    public static final String VIEW = "view";
    public static final String NAVIGATION = "navigation";
    public static final String NEW_GAME = "new_game";
    public static final String POWER_UPS = "power_ups";
    public static final String DASHBOARD_ACTION = "dashboard_action";
    public static final String HELP_OPTION_SELECTED = "help_option_selected";
    public static final String LANGUAGE_CHANGED = "language_changed";
    public static final String POINTS_TICK = "points_tick";

    private static final String TAG = "Analytics";

    public void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public void track(String event) {
        Log.d(TAG, event);
    }

    public void trackEvent(String event) {
        track(event);
    }

    public void logRound(int round) {
        track("round " + round);
    }
}
