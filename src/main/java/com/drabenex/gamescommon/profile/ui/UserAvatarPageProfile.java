/*
 * Avatar page of the profile header: shows the user's avatar, name, level and friend count with a
 * follow or unfollow button, and passes follow and unfollow clicks to the pager listener. The
 * header drives it through setUser, the setters and setOnClickUserIcon, and dims it through
 * getUserIcon and the overlay field. setUser must come before showFollowButton or
 * showUnfollowButton, which read the stored user's name.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.AvatarUser;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

public class UserAvatarPageProfile extends RelativeLayout {

    private Context context;
    private AvatarUser user;
    /**
     * Optional; follow and unfollow notifications are dropped while it is null.
     */
    private ProfileUserPagerHeader.PagerListener pagerListener;

    protected UsernameCustomFontTextView usernameText;
    protected TextView levelText;
    protected TextView friendsCountText;
    protected Button followButton;
    protected Button unfollowButton;
    protected AvatarView avatar;

    /**
     * Shown and hidden directly by the header's dimAvatar and undimAvatar.
     */
    protected ImageView overlay;

    public UserAvatarPageProfile(Context context) {
        super(context);
        this.context = context;
    }

    public UserAvatarPageProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void notifyFollowClicked() {
        if (pagerListener != null) {
            pagerListener.onFollowClicked();
        }
    }

    protected void notifyUnfollowClicked() {
        if (pagerListener != null) {
            pagerListener.onUnfollowClicked();
        }
    }

    public void setUser(AvatarUser user) {
        this.user = user;
        avatar.setUser(user);
    }

    public void setLevel(int level) {
        // The level view is revealed by the first call; e.g. 12 shows as "12".
        levelText.setVisibility(View.VISIBLE);
        levelText.setText(String.valueOf(level));
    }

    public void showUnfollowButton() {
        unfollowButton.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.GONE);
        refreshUsername();
    }

    public void showFollowButton() {
        unfollowButton.setVisibility(View.GONE);
        followButton.setVisibility(View.VISIBLE);
        refreshUsername();
    }

    public void setIsFriend(boolean isFriend) {
        // The friend state changes the button's label, background and text color state list
        // together, so the three always agree.
        if (isFriend) {
            followButton.setText(R.string.following);
            followButton
                    .setBackgroundResource(R.drawable.button_unfollow_background_state);
            followButton.setTextColor(getResources().getColorStateList(
                    R.drawable.button_unfollow_color_state));
        } else {
            followButton.setText(R.string.follow);
            followButton
                    .setBackgroundResource(R.drawable.button_follow_background_state);
            followButton.setTextColor(getResources().getColorStateList(
                    R.drawable.button_follow_color_state));
        }
    }

    public void setFriendsCount(int size) {
        friendsCountText.setVisibility(View.VISIBLE);
        // The plural string is always used: 3 gives "3 " followed by the friend_plural text, and 1
        // is formatted the same way.
        friendsCountText.setText(String.valueOf(size) + " "
                + context.getString(R.string.friend_plural));
    }

    public void setOnClickUserIcon(OnClickListener onClickListener) {
        // Passing null removes the click listener, which the header does when there is no picture
        // to enlarge.
        avatar.setOnClickListener(onClickListener);
    }

    private void refreshUsername() {
        // Reads the stored user, so setUser must have run first.
        usernameText.setUsername(user.getName());
    }

    public void setPagerListener(ProfileUserPagerHeader.PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public AvatarView getUserIcon() {
        return avatar;
    }

}
