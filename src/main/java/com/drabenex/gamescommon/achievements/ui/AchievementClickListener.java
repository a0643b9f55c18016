package com.drabenex.gamescommon.achievements.ui;

import com.drabenex.gamescommon.datasource.dto.AchievementDTO;

/**
 * Told when an achievement is picked, and asked to close the new-achievement view.
 */
public interface AchievementClickListener {

    void onAchievementClick(AchievementDTO achievement, boolean showDetails);

    void closeNewAchievement();
}
