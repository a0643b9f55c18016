package com.drabenex.gamescommon;

import android.content.Context;

/**
 * The game's settings as the settings screens hold them; stored in DrabenexGamesPreferences.
 */
public class AppSettings {

    private static AppSettings instance;

    protected final PreferenceStore mPreferences;

    protected AppSettings(Context context) {
        mPreferences = PreferenceStoreFactory.getInstance(context);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }
}
