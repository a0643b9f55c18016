package com.drabenex.gamescommon.dashboard.tabs;

import android.app.Activity;

/**
 * Puts counts on the dashboard's tab badges: the count is stored under the tab's name in the
 * BadgeNotificationManager, whose observers (the TabBadgeView with that key) show or hide it.
 */
public class TabsNavigator {

    private final Activity activity;

    public TabsNavigator(Activity activity) {
        this.activity = activity;
    }

    public void setBadge(String tab, int count) {
        BadgeNotificationManagerFactory.create(activity).setCount(tab, count);
    }
}
