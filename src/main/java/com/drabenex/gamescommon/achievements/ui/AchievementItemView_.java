/*
 * Builds AchievementItemView from code. It inflates achievements_list_item_layout into itself,
 * looks up the child views by id and supplies the achievements manager. Construction runs init_,
 * then build triggers inflation, which fires onViewChanged to assign the view fields.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenex.wordcrack.lite.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AchievementItemView_ extends AchievementItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AchievementItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views made in code are not inflated from XML, so onFinishInflate is called here by hand;
     * without it every child field stays null and bind fails.
     */
    public static AchievementItemView build(Context context) {
        AchievementItemView_ instance = new AchievementItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // This guard stops the layout from being inflated twice if the framework calls
        // onFinishInflate again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.achievements_list_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below lands on it, then restores the
        // previous one so an enclosing build keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAchievementsManager = AchievementsManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tilt = ((ImageView) hasViews.findViewById(R.id.tilt));
        rewardCoins = ((TextView) hasViews.findViewById(R.id.reward_coins));
        completedPercentage = ((TextView) hasViews.findViewById(R.id.completed_percentage));
        achievementIcon = ((ImageView) hasViews.findViewById(R.id.achievement_icon));
        description = ((TextView) hasViews.findViewById(R.id.description));
        title = ((TextView) hasViews.findViewById(R.id.title));
        achievementRewardsRequirement = ((LinearLayout) hasViews.findViewById(R.id.achievement_rewards_requirement));
    }

}
