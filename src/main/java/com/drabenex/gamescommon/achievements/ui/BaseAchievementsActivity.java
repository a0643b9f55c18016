/*
 * Hosts the achievements screen. It supplies the fragment from AchievementFragmentFactory and
 * receives the fragment's callbacks, and onAchievementClick does nothing here. A visible fragment
 * tagged "new_achievement_fg" takes priority over leaving on back press.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.datasource.dto.AchievementDTO;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.tools.navigation.BaseFragmentActivity;

public class BaseAchievementsActivity
    extends BaseFragmentActivity
    implements AchievementsFragment.Callbacks

{
    protected LoginDataSource loginDataSource;
    protected AchievementClickListener achievementsHandler;

    @Override
    protected Fragment createFragment() {
        return AchievementFragmentFactory.newFragment();
    }

    public void onAchievementClick(AchievementDTO achievement) {
    }

    @Override
    public void onBackPressed() {
        // If that fragment is visible, achievementsHandler must be non-null, or back press throws
        // NullPointerException.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("new_achievement_fg");
        if (fragment != null && fragment.isVisible())
            achievementsHandler.closeNewAchievement();
        else
            super.onBackPressed();
    }
}
