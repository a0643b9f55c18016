/*
 * Makes a new TabsNavigator for the given activity on every call.
 */
package com.drabenex.gamescommon.dashboard.tabs;

import android.app.Activity;

public class TabsNavigatorFactory {

    public static TabsNavigator create(Activity activity) {
        return new TabsNavigator(activity);
    }
}
