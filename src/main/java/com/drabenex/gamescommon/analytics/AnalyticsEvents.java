package com.drabenex.gamescommon.analytics;

/**
 * Names of the events the shared screens track.
 */
public final class AnalyticsEvents {

    public static final String LOGIN = "login";

    private AnalyticsEvents() {
    }
}
