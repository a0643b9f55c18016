/*
 * Every call returns the same DrabenexGamesPreferences singleton, created on first use from the
 * application context.
 */
package com.drabenex.gamescommon;

import android.content.Context;

public class PreferenceStoreFactory {

    public static PreferenceStore getInstance(Context context) {
        return DrabenexGamesPreferences_.getInstance_(context);
    }
}
