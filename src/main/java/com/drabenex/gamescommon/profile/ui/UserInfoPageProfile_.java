package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.AppResources;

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
            inflate(getContext(), AppResources.LayoutResources.profile_info_page, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nationalityFlag = (ImageView) hasViews.findViewById(AppResources.ResourceIds.nationalityFlag);
        nationalityText = (TextView) hasViews.findViewById(AppResources.ResourceIds.nationalityText);
        ageText = (TextView) hasViews.findViewById(AppResources.ResourceIds.ageText);
        distanceText = (TextView) hasViews.findViewById(AppResources.ResourceIds.distanceText);
        friendsInCommonText = (TextView) hasViews.findViewById(AppResources.ResourceIds.friendsInCommonText);
    }
}
