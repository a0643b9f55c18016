/*
 * Keeps one lazily built GameDataSource per process. The first getInstance call supplies the
 * application context and later calls ignore theirs; synchronization stops two concurrent first
 * calls from each creating one.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

/**
 * The application's handle on the game data, one per process.
 */
public class GameDataSource {

    private static GameDataSource instance;

    private final Context mContext;

    private GameDataSource(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized GameDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new GameDataSource(context);
        }
        return instance;
    }
}
