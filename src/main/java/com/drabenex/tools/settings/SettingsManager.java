package com.drabenex.tools.settings;

import android.content.Context;

/**
 * The user's settings; the splash screen holds it.
 */
public class SettingsManager {

    private static SettingsManager sInstance;

    public static synchronized SettingsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingsManager();
        }
        return sInstance;
    }
}
