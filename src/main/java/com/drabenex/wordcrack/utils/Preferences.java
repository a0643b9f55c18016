package com.drabenex.wordcrack.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences for code without a Context at hand. Device.initialize
 * supplies the context.
 */
public final class Preferences {

    private static Context context;

    private Preferences() {
    }

    static void init(Context context) {
        Preferences.context = context;
    }

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static SharedPreferences.Editor edit() {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
