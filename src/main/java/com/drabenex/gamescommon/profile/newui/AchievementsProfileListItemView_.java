package com.drabenex.gamescommon.profile.newui;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.R;
import com.drabenex.gamescommon.achievements.ui.AchievementGridItemView;
import com.drabenex.gamescommon.achievements.ui.AchievementClickListenerProvider;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the row's layout and dependencies through AndroidAnnotations. The
 * constructor registers this view for view-change callbacks and fetches the click listener.
 * onFinishInflate then inflates the row layout into itself once and notifies, which makes
 * onViewChanged look up the four grid cells. The cell fields therefore stay null until inflation
 * finishes.
 */
public final class AchievementsProfileListItemView_
    extends AchievementsProfileListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AchievementsProfileListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification so that findViewById in onViewChanged
            // can find the cells.
            inflate(getContext(), R.layout.new_achievements_list_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this view's notifier so the listener registration goes to it
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        achievementClickListener = AchievementClickListenerProvider.getInstance(getContext());
        // Restoring the previous notifier keeps registrations from other views out of this view's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridItem03 = ((AchievementGridItemView) hasViews.findViewById(R.id.grid_item_03));
        gridItem02 = ((AchievementGridItemView) hasViews.findViewById(R.id.grid_item_02));
        gridItem04 = ((AchievementGridItemView) hasViews.findViewById(R.id.grid_item_04));
        gridItem01 = ((AchievementGridItemView) hasViews.findViewById(R.id.grid_item_01));
    }

}
