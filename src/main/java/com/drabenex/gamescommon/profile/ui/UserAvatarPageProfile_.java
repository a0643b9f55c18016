package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.AppResources;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates profile_avatar_page into itself once, binds its views and wires the follow buttons.
 */
public final class UserAvatarPageProfile_
    extends UserAvatarPageProfile
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserAvatarPageProfile_(Context context) {
        super(context);
        init_();
    }

    public UserAvatarPageProfile_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static UserAvatarPageProfile build(Context context) {
        UserAvatarPageProfile_ instance = new UserAvatarPageProfile_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), AppResources.LayoutResources.profile_avatar_page, this);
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
        usernameText = (UsernameCustomFontTextView) hasViews.findViewById(AppResources.ResourceIds.usernameText);
        levelText = (TextView) hasViews.findViewById(AppResources.ResourceIds.levelText);
        friendsCountText = (TextView) hasViews.findViewById(AppResources.ResourceIds.friendsCountText);
        followButton = (Button) hasViews.findViewById(AppResources.ResourceIds.followButton);
        unfollowButton = (Button) hasViews.findViewById(AppResources.ResourceIds.unfollowButton);
        avatar = (AvatarView) hasViews.findViewById(AppResources.ResourceIds.avatar);
        overlay = (ImageView) hasViews.findViewById(AppResources.ResourceIds.overlay);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFollowClicked();
            }
        });
        unfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyUnfollowClicked();
            }
        });
    }
}
