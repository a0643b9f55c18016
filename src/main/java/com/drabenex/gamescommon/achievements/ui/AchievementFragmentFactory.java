/*
 * Hands out a new achievements screen fragment by delegating to
 * AchievementsFragment.getNewFragment.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.support.v4.app.Fragment;

public class AchievementFragmentFactory {

    public static Fragment newFragment() {
        return AchievementsFragment.getNewFragment();
    }
}
