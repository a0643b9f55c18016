/*
 * Reads the font name from the layout attributes in applyFont, then loads it with FontLoader and
 * sets it on the view in setFont. Each constructor calls applyFont only after super, so the view
 * is fully built before its typeface changes; the other Custom* widgets call the same two static
 * methods.
 */
package com.drabenex.tools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.FontLoader;

/**
 * TextView drawn in a font from assets/fonts/: the one named by the customFont attribute, else
 * primary.ttf. The other Custom* widgets use the same rule through applyFont.
 */
public class CustomFontTextView extends TextView {

    /**
     * Used whenever no attributes are given or the customFont attribute is absent.
     */
    static final String DEFAULT_FONT = "primary.ttf";

    public CustomFontTextView(Context context) {
        super(context);
        applyFont(this, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(this, attrs);
    }

    static void applyFont(TextView view, AttributeSet attrs) {
        String font = null;
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);
            font = a.getString(R.styleable.CustomFont_customFont);
            // The TypedArray must be recycled after reading and is not used after this.
            a.recycle();
        }
        setFont(view, view.getContext(), font != null ? font : DEFAULT_FONT);
    }

    static void setFont(TextView view, Context context, String font) {
        // In the layout editor's preview isInEditMode is true, so no font is loaded there.
        if (view.isInEditMode()) {
            return;
        }
        Typeface typeface = FontLoader.load(context, font);
        // A null typeface from FontLoader leaves the view's current typeface in place.
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * Unlike applyFont, takes the name as given, with no fallback to primary.ttf.
     */
    public void setCustomFont(Context context, String font) {
        setFont(this, context, font);
    }
}
