/*
 * Subclass in the widgetv2 package that adds nothing: each constructor passes its arguments to
 * tools.widget.CustomImageButton, which passes them on to ImageButton.
 */
package com.drabenex.tools.widgetv2;

import android.content.Context;
import android.util.AttributeSet;

/** The newer package's name for the image button. */
public class CustomImageButton extends com.drabenex.tools.widget.CustomImageButton {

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
