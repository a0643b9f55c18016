/*
 * Holds one server-side flag, notifications, which starts as true on every new instance until it
 * is set.
 */
package com.drabenex.gamescommon.datasource.dto;

/**
 * The user's server-side settings.
 */
public class PreferencesDTO {

    private boolean notifications = true;

    public boolean isNotifications() {
        return notifications;
    }

    public void setNotifications(boolean notifications) {
        this.notifications = notifications;
    }
}
