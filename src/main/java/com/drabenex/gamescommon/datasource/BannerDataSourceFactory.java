/*
 * Builds a fresh BannerDataSource on every call; no instance is cached or shared.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

public class BannerDataSourceFactory {

    public static BannerDataSource create(Context context) {
        return new BannerDataSource(context);
    }
}
