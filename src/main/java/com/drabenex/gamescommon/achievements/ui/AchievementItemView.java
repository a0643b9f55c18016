/*
 * Shows one achievement as a list row. bind fills in the title, description and icon, then
 * switches between a not-yet-obtained look (progress percentage, coin reward, grayed icon) and an
 * obtained look (tilt marker, full-color icon). The child views and the manager are filled in by
 * AchievementItemView_ after inflation, so bind must only run on a view built through it.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.gamescommon.datasource.dto.AchievementDTO;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "achievements_list_item_layout")
public class AchievementItemView extends RelativeLayout {

    @Bean
    AchievementsManager mAchievementsManager;

	@ViewById
    ImageView tilt;
    @ViewById
    TextView rewardCoins;
    @ViewById
    TextView completedPercentage;
    @ViewById
    ImageView achievementIcon;
    @ViewById
    TextView description;
    @ViewById
    TextView title;
    @ViewById
    LinearLayout achievementRewardsRequirement;

    public AchievementItemView(Context context) {
        super(context);
    }

    /**
     * This runs on every reuse of the view, so each visibility it touches is set on every path
     * instead of relying on the previous state.
     */
    public void bind(final AchievementDTO achievement){

        // Click listener
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only obtained achievements react to a tap; for any other status the listener
                // does nothing.
                if (achievement.getStatus() == AchievementDTO.Status.OBTAINED) {
                    mAchievementsManager.showNewAchievementView(achievement);
                }
            }
        });

        // Data binding
        title.setText(achievement.getTitle());
        description.setText(achievement.getDescription());
        // The icon is reset first because a recycled row may have hidden it for an earlier
        // achievement without an image.
        achievementIcon.setVisibility(View.VISIBLE);

        if (achievement.getStatus() == AchievementDTO.Status.NOT_OBTAINED) {
            achievementRewardsRequirement.setVisibility(View.VISIBLE);
            tilt.setVisibility(View.INVISIBLE);
            // A percent of 40 is shown as "40%".
            completedPercentage.setText(achievement.getPercent() + "%");
            rewardCoins.setText(String.valueOf(achievement.getRewards()));

            // A resource id of 0 means there is no image, so the icon is hidden instead of loaded.
            if ( achievement.getActiveImageResourceId() != 0){
            	disableAchievementIcon(achievement);
            }
            else {
            	achievementIcon.setVisibility(View.INVISIBLE);
            }

        } else {
            achievementRewardsRequirement.setVisibility(View.INVISIBLE);
            tilt.setVisibility(View.VISIBLE);

            if ( achievement.getActiveImageResourceId() != 0){
            	achievementIcon.setImageResource(achievement.getActiveImageResourceId());
            }
            else {
            	achievementIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

	private void disableAchievementIcon(AchievementDTO achievement) {
		int grayColor = Color.parseColor("#e9e9e9");
		PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;
		
		// mutate gives this drawable its own state, so the gray filter does not spread to other
		// views that load the same resource.
		Drawable drawable = getResources().getDrawable(achievement.getActiveImageResourceId()).mutate();
		drawable.setColorFilter(grayColor, mMode);
		
		achievementIcon.setImageDrawable(drawable);
	}
}
