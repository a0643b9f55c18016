/*
 * Keeps one lazily built DataSourceFactory per process. The first getInstance call supplies the
 * application context and later calls ignore theirs; synchronization stops two concurrent first
 * calls from each creating one.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

/**
 * Hands out the data sources; one per process.
 */
public class DataSourceFactory {

    private static DataSourceFactory instance;

    private final Context mContext;

    private DataSourceFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DataSourceFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DataSourceFactory(context);
        }
        return instance;
    }
}
