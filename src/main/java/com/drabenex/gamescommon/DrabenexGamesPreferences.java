/*
 * Wraps one SharedPreferences file with typed reads and writes. Keys can be plain strings, the
 * Preference enum, or PreferenceStore's PreferenceKey enum, and all enum overloads pass through to
 * the string methods. afterInject must run before any access, since it opens the file.
 */
package com.drabenex.gamescommon;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The game's settings, in the preferences file the application names (getPreferencesName). Keys
 * are the enum names or plain strings.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DrabenexGamesPreferences implements PreferenceStore {

    public enum Preference {
        /**
         * Stored under name(), so renaming a constant reads back the default and leaves the old
         * entry behind.
         */
        LAST_ASKED_OG_PERMISSION, REPORTED_USERS, SOUND
    }

    /**
     * Used when the application is not a DrabenexGamesApplication.
     */
    private static final String DEFAULT_NAME = "com.drabenex.gamescommon.preferences";

    @RootContext
    protected Context mContext;

    /**
     * Null until afterInject runs; every accessor reads through it.
     */
    private SharedPreferences mPreferences;

    @AfterInject
    public void afterInject() {
        // The file name is taken from the application object, because getPreferencesName is
        // defined there.
        Context app = mContext.getApplicationContext();
        String name = app instanceof DrabenexGamesApplication ? ((DrabenexGamesApplication) app).getPreferencesName() : DEFAULT_NAME;
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so a call on the main thread waits for the write.
        mPreferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public void setBoolean(String key, boolean value) {
        // The PreferenceStore name for putBoolean; both write the same entry.
        putBoolean(key, value);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    /**
     * The Preference overloads look up the same entries as the matching string keys, so
     * getBoolean(SOUND, d) equals getBoolean("SOUND", d).
     */
    public boolean getBoolean(Preference key, boolean defValue) {
        return getBoolean(key.name(), defValue);
    }

    public long getLong(Preference key, long defValue) {
        return getLong(key.name(), defValue);
    }

    public void putLong(Preference key, long value) {
        putLong(key.name(), value);
    }

    public String getString(Preference key, String defValue) {
        return getString(key.name(), defValue);
    }

    public void putString(Preference key, String value) {
        putString(key.name(), value);
    }

    @Override
    public boolean getBoolean(PreferenceKey key, boolean defValue) {
        // PreferenceKey constants are stored by name in the same file as the Preference and string
        // keys.
        return getBoolean(key.name(), defValue);
    }

    @Override
    public void setBoolean(PreferenceKey key, boolean value) {
        putBoolean(key.name(), value);
    }

    @Override
    public String getString(PreferenceKey key, String defValue) {
        return getString(key.name(), defValue);
    }

    @Override
    public void putString(PreferenceKey key, String value) {
        putString(key.name(), value);
    }
}
