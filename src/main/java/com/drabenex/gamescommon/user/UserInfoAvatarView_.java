/*
 * Inflates the user info avatar layout into this view and binds every view field of the parent
 * class from it. Each constructor registers this view on its own notifier, and the first
 * onFinishInflate inflates and then fires it, running onViewChanged. Until then the parent's
 * fields are null, so setUser must not be called earlier.
 */
package com.drabenex.gamescommon.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.view.AvatarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoAvatarView_
    extends UserInfoAvatarView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public UserInfoAvatarView_(Context context) {
        super(context);
        registerNotifier();
    }

    public UserInfoAvatarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public UserInfoAvatarView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation, which would add the layout's children twice.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.user_info_avatar_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
    	// The previous global notifier is restored right after registration, so this view hears
    	// only its own notifier.
    	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast fails with ClassCastException if the layout uses a different view type for
        // that id; the invite callback is not bound here and comes from setInviteCallback.
        infoContainer = hasViews.findViewById(R.id.userInfo);
        ageView = ((TextView) hasViews.findViewById(R.id.age));
        inviteButton = ((Button) hasViews.findViewById(R.id.inviteButton));
        flagView = ((ImageView) hasViews.findViewById(R.id.flag));
        sharedFriendsIconView = hasViews.findViewById(R.id.sharedFriendsIcon);
        distanceView = ((TextView) hasViews.findViewById(R.id.distance));
        avatar = ((AvatarView) hasViews.findViewById(R.id.userIcon));
        usernameView = ((TextView) hasViews.findViewById(R.id.username));
        statusView = hasViews.findViewById(R.id.userStatus);
        sharedFriendsView = ((TextView) hasViews.findViewById(R.id.sharedFriends));
        usernameAtView = ((TextView) hasViews.findViewById(R.id.usernameAt));
    }

}
