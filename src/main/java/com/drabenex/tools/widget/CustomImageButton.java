/*
 * ImageButton subclass that adds no behaviour: its three constructors only pass their arguments
 * on, so it acts like the platform button.
 */
package com.drabenex.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The app's image button. */
public class CustomImageButton extends ImageButton {

    public CustomImageButton(Context context) {
        super(context);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
