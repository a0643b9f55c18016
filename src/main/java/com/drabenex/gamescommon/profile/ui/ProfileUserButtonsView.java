/*
 * init ties each action button to one Listener method. It must run after the subclass binds the
 * views, since it dereferences every button it uses. setOwnProfile then swaps between the own set
 * (edit, friends, blocked) and the other-user set (chat, play, friend toggle). Taps made before
 * setListener, or with a null listener, are ignored. init hides the Facebook avatars and the
 * invite button, and nothing here shows them again.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.widgetv2.CustomLinearButton;

/**
 * The actions under a profile. The own profile offers edit, friends and blocked users; another
 * user's profile offers chat, play and add or remove friend. The subclass binds the views after
 * inflation.
 */
public class ProfileUserButtonsView extends LinearLayout {

    public interface Listener {
        void onChat();

        void onPlay();

        void onFriendToggle();

        void onEdit();

        void onFriends();

        void onBlocked();
    }

    protected ProfileFacebookFriendsButton facebookAvatars;
    protected TextView blockedCount;
    protected CustomLinearButton chatButton;
    protected CustomLinearButton inviteButton;
    protected CustomLinearButton addFriendButton;
    protected CustomLinearButton playButton;
    protected ImageView addFriendButtonImage;
    protected CustomLinearButton editButton;
    protected CustomLinearButton friendsButton;
    protected TextView friendsCount;
    protected ImageView noFriendsImage;
    protected CustomLinearButton blockedButton;
    protected TextView addFriendButtonText;

    protected AnalyticsLogger mAnalyticsLogger;

    /**
     * Read when a tap happens, so a listener set after init still takes effect.
     */
    private Listener listener;

    public ProfileUserButtonsView(Context context) {
        super(context);
    }

    public ProfileUserButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once the views are bound.
     */
    protected void init() {
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onChat();
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPlay();
            }
        });
        addFriendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFriendToggle();
            }
        });
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEdit();
            }
        });
        friendsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onFriends();
            }
        });
        blockedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBlocked();
            }
        });
        facebookAvatars.setVisibility(GONE);
        inviteButton.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the buttons for the own profile or for another user's.
     */
    public void setOwnProfile(boolean ownProfile) {
        // The two values are always opposite, so the sets never show together: ownProfile true
        // hides chat, play and the friend toggle.
        int own = ownProfile ? VISIBLE : GONE;
        int other = ownProfile ? GONE : VISIBLE;
        editButton.setVisibility(own);
        blockedButton.setVisibility(own);
        friendsButton.setVisibility(own);
        chatButton.setVisibility(other);
        playButton.setVisibility(other);
        addFriendButton.setVisibility(other);
    }

    public void setFriend(boolean friend) {
        // Only the label changes. Because a tap toggles, it reads remove when the user is already
        // a friend.
        addFriendButtonText.setText(friend ? R.string.profile_remove_friend : R.string.profile_add_friend);
    }

    public void setFriendsCount(int count) {
        friendsCount.setText(String.valueOf(count));
        // A count of zero shows the no-friends image alongside the 0.
        noFriendsImage.setVisibility(count == 0 ? VISIBLE : GONE);
    }

    public void setBlockedCount(int count) {
        blockedCount.setText(String.valueOf(count));
    }
}
