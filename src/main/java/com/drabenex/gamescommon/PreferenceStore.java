/*
 * Lets settings code read and write booleans and strings by enum or free string key.
 */
package com.drabenex.gamescommon;

/**
 * The game's stored settings. DrabenexGamesPreferences is the store.
 */
public interface PreferenceStore {

    /**
     * DrabenexGamesPreferences stores each constant under name(), so renaming one loses its saved
     * value.
     */
    enum PreferenceKey {
        NOTIFICATIONS, NOTIFICATIONS_SOUND, NOTIFICATIONS_VIBRATE, GAME_LOCALE
    }

    boolean getBoolean(PreferenceKey key, boolean defValue);

    void setBoolean(PreferenceKey key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    void setBoolean(String key, boolean value);

    String getString(PreferenceKey key, String defValue);

    void putString(PreferenceKey key, String value);
}
