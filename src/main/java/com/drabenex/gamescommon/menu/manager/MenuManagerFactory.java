/*
 * Lazily builds one MenuManager on the first call and returns that same instance afterwards,
 * whatever context later callers pass.
 */
package com.drabenex.gamescommon.menu.manager;

import android.content.Context;

/**
 * Hands out the one dashboard menu.
 */
public class MenuManagerFactory {

    private static MenuManager instance;

    public static synchronized MenuManager create(Context context) {
        if (instance == null) {
            instance = new MenuManager(context);
        }
        return instance;
    }
}
