package com.drabenex.gamescommon.tracking.events;

/**
 * Posted on the tracking bus when a dashboard banner is no longer selected.
 */
public class BannerUnselectedEvent {

    private final String bannerId;

    public BannerUnselectedEvent(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerId() {
        return bannerId;
    }
}
