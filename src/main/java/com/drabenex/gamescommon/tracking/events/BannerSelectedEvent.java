package com.drabenex.gamescommon.tracking.events;

/**
 * Posted on the tracking bus when a dashboard banner is selected.
 */
public class BannerSelectedEvent {

    private final String bannerId;

    public BannerSelectedEvent(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerId() {
        return bannerId;
    }
}
