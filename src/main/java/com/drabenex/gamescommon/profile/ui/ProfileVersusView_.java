/*
 * Subclass that inflates profile_versus into this view and binds the seven fields the parent uses.
 * The constructors register this view with its own notifier; onFinishInflate inflates the layout
 * once and fires the notifier, which calls onViewChanged to look the views up by id. Calling
 * showScore or the section setters before that would find the fields still null.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.widget.ProfileProgressBar;

public final class ProfileVersusView_ extends ProfileVersusView implements
        org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called again.
     */
    private boolean viewInflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ProfileVersusView_(Context context) {
        super(context);
        init();
    }

    public ProfileVersusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileVersusView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.profile_versus, this);
            notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Installs this view's notifier just long enough to register the listener on it, then puts
        // the previous notifier back.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        totalValue = (TextView) hasViews
                .findViewById(R.id.totalValue);
        youWonText = (TextView) hasViews.findViewById(R.id.youWonText);
        youLostText = (TextView) hasViews.findViewById(R.id.youLostText);
        progressContainer = hasViews.findViewById(R.id.containerProgressVersus);
        totalText = (TextView) hasViews.findViewById(R.id.totalText);
        progressBar = (ProfileProgressBar) hasViews.findViewById(R.id.versusProgressBar);
        // Every field that showScore and the section setters touch is bound here, so they become
        // callable once this returns.
        sectionTitle = (TextView) hasViews.findViewById(R.id.versusSectionTitle);
    }

}
