/*
 * Displays one cell in the achievements grid. bind stores the achievement and sets the title. It
 * picks between the icon, a tinted icon with a progress bar, or a hidden icon, based on the status
 * and whether an image resource exists. It also builds the spoken content description. The view
 * fields are never assigned in this class, so bind only works after a subclass such as
 * AchievementGridItemView_ has filled them in.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.dto.AchievementDTO;

public class AchievementGridItemView extends RelativeLayout {

    ProgressBar progressBar;
    ImageView icon;
    TextView title;

    private AchievementDTO achievement;

    public AchievementGridItemView(final Context context) {
        super(context);
    }

    public AchievementGridItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AchievementGridItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(final AchievementDTO achievement) {
        this.achievement = achievement;

        title.setText(achievement.getTitle());
        // Visibility is reset on every bind because the hidden-icon branches below change only the
        // icon.
        icon.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);

        StringBuilder accesibleDescription = new StringBuilder();
        accesibleDescription.append(achievement.getTitle()).append(": ");
        accesibleDescription.append(achievement.getDescription());

        // Example: title "Win", description "Play once", 40 percent and 50 rewards give "Win: Play
        // once. 40% 50 " followed by the coin_plural string. An image resource id of 0 means there
        // is no image, so the icon is hidden and the progress bar stays hidden.
        if (achievement.getStatus() == AchievementDTO.Status.NOT_OBTAINED) {
            setEnabled(false);
            accesibleDescription.append(". ").append(achievement.getPercent()).append("% ").
                    append(achievement.getRewards()).append(" ").append(getContext().getString(R.string.coin_plural));
            if (achievement.getActiveImageResourceId() != 0) {
                applyLockedTint(achievement);
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(achievement.getPercent());
            } else {
                icon.setVisibility(INVISIBLE);
            }
        } else {
            // Obtained achievements enable the view and show the untinted active image.
            setEnabled(true);
            accesibleDescription.append(". ").append(getContext().getString(R.string.achievement_accomplished));
            if (achievement.getActiveImageResourceId() != 0) {
                icon.setImageResource(achievement.getActiveImageResourceId());
            } else {
                icon.setVisibility(INVISIBLE);
            }
        }

        setContentDescription(accesibleDescription.toString());
    }

    private void applyLockedTint(AchievementDTO achievement) {
        int color = Color.parseColor("#e9e9e9");
        // SRC_ATOP with the light grey replaces the colour of the icon's opaque pixels and keeps
        // its transparent areas, so the image reads as locked.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;

        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = getResources().getDrawable(achievement.getActiveImageResourceId()).mutate();
        drawable.setColorFilter(color, mode);
        icon.setImageDrawable(drawable);
    }

    /**
     * Returns the achievement from the last bind call, or null if bind has not been called yet.
     */
    public AchievementDTO getAchievement() {
        return achievement;
    }
}
