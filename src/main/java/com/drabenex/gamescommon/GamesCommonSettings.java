package com.drabenex.gamescommon;

import android.content.Context;

/**
 * Settings shared by the games' common screens, kept in the game's preferences.
 */
public class GamesCommonSettings {

    private static GamesCommonSettings instance;

    protected final PreferenceStore mPreferences;

    protected GamesCommonSettings(Context context) {
        mPreferences = PreferenceStoreFactory.getInstance(context);
    }

    public static synchronized GamesCommonSettings getInstance(Context context) {
        if (instance == null) {
            instance = new GamesCommonSettings(context.getApplicationContext());
        }
        return instance;
    }
}
