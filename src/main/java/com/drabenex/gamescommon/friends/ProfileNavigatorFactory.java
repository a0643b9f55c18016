/*
 * Hands out the shared ProfileNavigator, so every call returns the same instance.
 */
package com.drabenex.gamescommon.friends;

import android.content.Context;

public class ProfileNavigatorFactory {

    public static ProfileNavigator create(Context context) {
        return ProfileNavigator.getInstance(context);
    }
}
