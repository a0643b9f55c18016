/*
 * Builds the avatar page of the profile pager. On the first onFinishInflate it inflates the layout
 * into itself and fires this instance's notifier, whose onViewChanged fills the base class's view
 * fields. onViewChanged also routes both follow buttons to the base notify methods. Code that
 * creates the view directly goes through build, which calls onFinishInflate itself.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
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

    /**
     * Makes onFinishInflate inflate and bind only on its first call; later calls go straight to
     * super.
     */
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
            inflate(getContext(), R.layout.profile_avatar_page, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after binding, so the base class's onFinishInflate sees its fields already set.
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call targets whichever notifier is current, so this instance's
        // notifier is installed just for the registration and the previous one is restored,
        // leaving other views' registrations undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameText = (UsernameCustomFontTextView) hasViews.findViewById(R.id.usernameText);
        levelText = (TextView) hasViews.findViewById(R.id.levelText);
        friendsCountText = (TextView) hasViews.findViewById(R.id.friendsCountText);
        followButton = (Button) hasViews.findViewById(R.id.followButton);
        unfollowButton = (Button) hasViews.findViewById(R.id.unfollowButton);
        avatar = (AvatarView) hasViews.findViewById(R.id.avatar);
        overlay = (ImageView) hasViews.findViewById(R.id.overlay);
        // The layout must contain both buttons; each click only forwards to the base class.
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
