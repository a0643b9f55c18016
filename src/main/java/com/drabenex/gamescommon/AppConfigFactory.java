/*
 * Each call builds a new AppConfig, which keeps the application context of the one given.
 */
package com.drabenex.gamescommon;

import android.content.Context;

public class AppConfigFactory {

    public static AppConfig create(Context context) {
        return new AppConfig(context);
    }
}
