package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The dashboard's "invite Facebook friends" button; the subclass inflates its content and the
 * screen sets what a click does.
 */
public class InviteFacebookButton extends RelativeLayout {

    public InviteFacebookButton(Context context) {
        super(context);
    }

    public InviteFacebookButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteFacebookButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
