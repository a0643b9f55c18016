/*
 * Static wrappers that get the tools.Utils instance from Utils_.getInstance_ with the given
 * context on each call, then delegate isTablet and appIsInstalled to it.
 */
package com.drabenex.utils;

import android.content.Context;

import com.drabenex.tools.Utils_;

/**
 * Static access to the checks of tools.Utils.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isTablet(Context context) {
        return Utils_.getInstance_(context).isTablet(context);
    }

    public static boolean appIsInstalled(Context context, String packageName) {
        return Utils_.getInstance_(context).appIsInstalled(packageName);
    }
}
