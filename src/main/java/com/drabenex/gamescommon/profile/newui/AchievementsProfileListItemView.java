/*
 * Row view holding four achievement grid cells. A click on a cell passes that cell's achievement
 * and showDetails to the click listener; showDetails starts true and this class has no setter for
 * it.
 */
package com.drabenex.gamescommon.profile.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenex.gamescommon.achievements.ui.AchievementClickListener;
import com.drabenex.gamescommon.achievements.ui.AchievementGridItemView;
import com.drabenex.gamescommon.datasource.dto.AchievementDTO;

public class AchievementsProfileListItemView extends LinearLayout implements View.OnClickListener {
	AchievementGridItemView gridItem03;
	AchievementGridItemView gridItem02;
	AchievementGridItemView gridItem04;
	AchievementGridItemView gridItem01;

	AchievementClickListener achievementClickListener;
	private boolean showDetails = true;

	public AchievementsProfileListItemView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void onClick(View v){ 
		// The cast requires that this listener is attached only to AchievementGridItemView cells.
		AchievementDTO dto = ((AchievementGridItemView)v).getAchievement();
		achievementClickListener.onAchievementClick(dto, showDetails);
	}

}
