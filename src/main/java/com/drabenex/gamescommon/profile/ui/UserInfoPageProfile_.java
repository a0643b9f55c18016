/*
 * Builds the info page of the profile pager. Its first onFinishInflate inflates profile_info_page
 * into itself and fires this instance's notifier, whose onViewChanged stores the five views in the
 * base class's fields; only after that can setUser be called. Code that creates the view directly
 * goes through build.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates profile_info_page into itself once and binds its views.
 */
public final class UserInfoPageProfile_
    extends UserInfoPageProfile
    implements HasViews, OnViewChangedListener
{

    /**
     * Only the first onFinishInflate inflates and binds; repeated calls reach super alone, so the
     * layout is never added twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserInfoPageProfile_(Context context) {
        super(context);
        init_();
    }

    public UserInfoPageProfile_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UserInfoPageProfile build(Context context) {
        UserInfoPageProfile_ instance = new UserInfoPageProfile_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.profile_info_page, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after binding, so the base class's onFinishInflate finds its fields set.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this instance's own notifier is
        // installed just for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nationalityFlag = (ImageView) hasViews.findViewById(R.id.nationalityFlag);
        nationalityText = (TextView) hasViews.findViewById(R.id.nationalityText);
        ageText = (TextView) hasViews.findViewById(R.id.ageText);
        distanceText = (TextView) hasViews.findViewById(R.id.distanceText);
        friendsInCommonText = (TextView) hasViews.findViewById(R.id.friendsInCommonText);
    }
}
