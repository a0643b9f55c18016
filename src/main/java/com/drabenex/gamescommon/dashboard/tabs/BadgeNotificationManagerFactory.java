package com.drabenex.gamescommon.dashboard.tabs;

import android.content.Context;

/**
 * One BadgeNotificationManager for the process, so badges and whoever sets their counts share it.
 */
public class BadgeNotificationManagerFactory {

    private static BadgeNotificationManager instance;

    public static synchronized BadgeNotificationManager create(Context context) {
        if (instance == null) {
            instance = new BadgeNotificationManager();
        }
        return instance;
    }
}
