/*
 * Button whose constructors each end by calling CustomFontTextView.applyFont, so the customFont
 * attribute, or primary.ttf without it, sets the typeface.
 */
package com.drabenex.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Button in a custom font (see CustomFontTextView). */
public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
        // Built in code there are no attributes, so applyFont falls back to primary.ttf.
        CustomFontTextView.applyFont(this, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontTextView.applyFont(this, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontTextView.applyFont(this, attrs);
    }
}
