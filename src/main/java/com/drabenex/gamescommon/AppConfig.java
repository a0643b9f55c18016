package com.drabenex.gamescommon;

import android.content.Context;

/**
 * The configuration the API sends the game, as stored by CommonAppData.
 */
public class AppConfig {

    protected final Context mContext;

    public AppConfig(Context context) {
        mContext = context.getApplicationContext();
    }
}
