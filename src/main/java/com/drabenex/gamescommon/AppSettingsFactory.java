/*
 * Every call returns the same AppSettings, built from the first caller's application context.
 */
package com.drabenex.gamescommon;

import android.content.Context;

public class AppSettingsFactory {

    public static AppSettings getInstance(Context context) {
        return AppSettings.getInstance(context);
    }
}
