/*
 * CustomFontTextView with the same font rule, plus two setters that put a username into the text,
 * either plain or with an at-sign prefix.
 */
package com.drabenex.tools.widget;

import android.content.Context;
import android.util.AttributeSet;

/** CustomFontTextView that shows a username. */
public class UsernameCustomFontTextView extends CustomFontTextView {

    public UsernameCustomFontTextView(Context context) {
        super(context);
    }

    public UsernameCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsernameCustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsername(String username) {
        setText(username);
    }

    /** Shows the username as a handle, "@name". */
    public void setUsernameWithArroba(String username) {
        // For example, "player1" shows as "@player1"; by string concatenation, a null username
        // becomes "@null".
        setText("@" + username);
    }
}
