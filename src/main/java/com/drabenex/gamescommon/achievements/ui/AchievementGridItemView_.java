/*
 * Sets up AchievementGridItemView's child views through androidannotations. Each constructor
 * registers the instance as a view-changed listener on the instance's own notifier.
 * onFinishInflate inflates the cell layout and fires that notifier, and the notifier calls
 * onViewChanged to assign icon, title and progressBar. create is for building the view in code and
 * calls onFinishInflate itself, because nothing inflates it from XML.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabenex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AchievementGridItemView_
    extends AchievementGridItemView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AchievementGridItemView_(Context context) {
        super(context);
        registerListeners();
    }

    public AchievementGridItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
    }

    public AchievementGridItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerListeners();
    }

    public static AchievementGridItemView create(Context context) {
        AchievementGridItemView_ instance = (new AchievementGridItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag means the layout is added only once, even if onFinishInflate runs more than
        // once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.achievements_grid_item_layout, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerListeners() {
        // replaceNotifier swaps the shared current notifier for this instance's notifier. The
        // listener is registered there, and then the previous notifier is put back so other views
        // register with their own notifiers.
        OnViewChangedNotifier notifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(notifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // The lookups run on the HasViews passed in, which is this view after its layout has been
        // inflated.
        icon = ((ImageView) hasviews.findViewById(R.id.achievement_icon));
        title = ((TextView) hasviews.findViewById(R.id.title));
        progressBar = ((ProgressBar) hasviews.findViewById(R.id.achievement_progress_bar));
    }
}
