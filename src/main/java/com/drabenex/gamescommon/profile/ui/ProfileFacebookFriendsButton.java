/*
 * A CustomLinearButton that adds no behaviour, giving the layout its own type for this button.
 * Both constructors only pass through, and the two-argument one is the one that XML inflation
 * uses.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.tools.widgetv2.CustomLinearButton;

/**
 * The profile's button for the user's Facebook friends.
 */
public class ProfileFacebookFriendsButton extends CustomLinearButton {

    public ProfileFacebookFriendsButton(Context context) {
        super(context);
    }

    public ProfileFacebookFriendsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
