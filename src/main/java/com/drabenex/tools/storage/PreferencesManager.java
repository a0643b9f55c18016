/*
 * Wraps one SharedPreferences file for the whole app: getInstance builds the instance once on the
 * application context, and the getters and setters read and write that file by key, returning the
 * given default when a key is absent.
 */
package com.drabenex.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in its SharedPreferences file.
 */
public class PreferencesManager {

    private static PreferencesManager sInstance;

    private final SharedPreferences mPreferences;

    protected PreferencesManager(Context context) {
        // The file name is the package name plus _preferences, so for package a.b the file is
        // a.b_preferences; MODE_PRIVATE keeps it to this app.
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get that
        // follows sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
