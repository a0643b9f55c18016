/*
 * Hands out one process-wide SocialManager, built on the first call from the application context
 * so no screen's Context is kept; create is an alias for getInstance.
 */
package com.drabenex.gamescommon.social;

import android.content.Context;

public class SocialManagerFactory {

    private static SocialManager instance;

    public static synchronized SocialManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocialManager(context.getApplicationContext());
        }
        return instance;
    }

    public static SocialManager create(Context context) {
        return getInstance(context);
    }
}
