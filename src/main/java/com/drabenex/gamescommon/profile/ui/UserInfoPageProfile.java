/*
 * setUser takes an AvatarUser but reads data only from a UserProfile, so any other user, or null,
 * hides all four lines. Flag and nationality name come from NationalityManager and share one
 * visibility. Age, distance and common friends go through showLine. The fields stay null until the
 * subclass binds them, so setUser must come after that binding.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.AvatarUser;
import com.drabenex.gamescommon.UserProfile;
import com.drabenex.tools.nationality.NationalityManager;

/**
 * Second pager page: nationality, age, distance and friends in common of another user. Each
 * line shows only when the user has that data. The subclass binds the views after inflation.
 */
public class UserInfoPageProfile extends RelativeLayout {

    protected ImageView nationalityFlag;
    protected TextView nationalityText;
    protected TextView ageText;
    protected TextView distanceText;
    protected TextView friendsInCommonText;

    public UserInfoPageProfile(Context context) {
        super(context);
    }

    public UserInfoPageProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUser(AvatarUser user) {
        UserProfile profile = user instanceof UserProfile ? (UserProfile) user : null;
        if (profile != null && profile.getNationality() != null) {
            nationalityFlag.setImageDrawable(NationalityManager.getFlag(getContext(), profile.getNationality()));
            nationalityText.setText(NationalityManager.getName(getContext(), profile.getNationality()));
            nationalityFlag.setVisibility(VISIBLE);
            nationalityText.setVisibility(VISIBLE);
        } else {
            nationalityFlag.setVisibility(GONE);
            nationalityText.setVisibility(GONE);
        }
        // Format id 0 shows the age as a bare number; for example, 31 gives "31".
        showLine(ageText, profile == null ? null : profile.getAge(), 0);
        showLine(distanceText, profile == null ? null : profile.getDistance(), R.string.opponents_distance);
        showLine(friendsInCommonText, profile == null ? null : profile.getFriendsInCommon(), R.string.friends_in_common);
    }

    /**
     * A null value hides the line and keeps its old text. Otherwise a formatRes of 0 shows the
     * number alone, and any other id is a string resource formatted with the number as its single
     * argument; for example, a distance of 12 is filled into opponents_distance.
     */
    private void showLine(TextView line, Integer value, int formatRes) {
        if (value == null) {
            line.setVisibility(View.GONE);
            return;
        }
        line.setText(formatRes == 0 ? String.valueOf(value) : getContext().getString(formatRes, String.valueOf(value)));
        line.setVisibility(View.VISIBLE);
    }
}
