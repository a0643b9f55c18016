package com.drabenex.gamescommon.datasource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across launches under a key (the user's profile under "profile_key").
 */
public class Cache {

    private final SharedPreferences preferences;

    public Cache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
