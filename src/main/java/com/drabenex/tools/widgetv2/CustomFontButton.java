/*
 * Subclass in the widgetv2 package that adds nothing: each constructor passes its arguments to
 * tools.widget.CustomFontButton, which sets the custom font.
 */
package com.drabenex.tools.widgetv2;

import android.content.Context;
import android.util.AttributeSet;

/** The newer package's name for the custom-font button. */
public class CustomFontButton extends com.drabenex.tools.widget.CustomFontButton {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
