package com.drabenex.gamescommon.dashboard.tabs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Puts counts on the dashboard's tab badges. A badge is the TextView tagged with its tab name; a
 * count of 0 hides it.
 */
public class TabsNavigator {

    private final Activity activity;

    public TabsNavigator(Activity activity) {
        this.activity = activity;
    }

    public void setBadge(String tab, int count) {
        View badge = activity.getWindow().getDecorView().findViewWithTag(tab);
        if (badge instanceof TextView) {
            ((TextView) badge).setText(String.valueOf(count));
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
