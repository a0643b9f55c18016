/*
 * Applies a given Typeface to spanned text, both when it is drawn and when it is measured, so
 * layout and rendering use the same font. Any bold or italic style on the paint's current typeface
 * that the new typeface lacks is faked on the paint before the swap. With no typeface set, the
 * paint is left unchanged.
 */
package com.drabenex.gamescommon.text.style;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan
{
	private Typeface typeface;

    @Override
    public void updateDrawState(TextPaint drawState)
    {
        applyStyle(drawState, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint)
    {
        applyStyle(paint, this.typeface);
    }

    private static void applyStyle(Paint paint, Typeface typeface)
    {
        // Does nothing when either is null, which covers spans built with the protected
        // constructor.
        if (paint != null && typeface != null)
        {
            Typeface oldStyle = paint.getTypeface();

            // Styles of the current typeface that the new one lacks are simulated
            int oldStyleInt = oldStyle == null ? 0 : oldStyle.getStyle();
            // Keeps the bits set in the old style but not in the new one; for example, old
            // BOLD_ITALIC (3) and new ITALIC (2) give 3 & ~2 = 1, so only bold is faked.
            int fake = oldStyleInt & ~typeface.getStyle();

            if ((fake & Typeface.BOLD) != 0) paint.setFakeBoldText(true);
            if ((fake & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);

            paint.setTypeface(typeface);
        }
    }

    public CustomTypefaceSpan(Typeface typeface)
    {
        // The family name is null because the typeface field, not a family string, decides the
        // font.
        super((String)null);
        this.typeface = typeface;
    }

    protected CustomTypefaceSpan()
    {
        super((String)null);
    }
}
