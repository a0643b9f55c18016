/*
 * Holds the application context derived from whatever context it is given, for subclasses to use.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

/**
 * Source of the dashboard's banners.
 */
public class BannerDataSource {

    protected final Context mContext;

    public BannerDataSource(Context context) {
        mContext = context.getApplicationContext();
    }
}
