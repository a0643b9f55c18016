package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;

/**
 * The screen that handles achievement clicks: the context itself when it is an
 * AchievementClickListener, else null.
 */
public class AchievementClickListenerProvider {

    public static AchievementClickListener getInstance(Context context) {
        return context instanceof AchievementClickListener ? (AchievementClickListener) context : null;
    }
}
