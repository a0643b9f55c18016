// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

/**
 * A text line (or lines split at '\n') in a font. Its size is measured with the font: the width of
 * the widest line and one line height per line. It holds at most the character count given at
 * construction (the initial text's length when none is given).
 */
public class Text extends RectangularShape {

    private final IFont mFont;
    private final int mCharactersMaximum;
    private HorizontalAlign mHorizontalAlign;
    private CharSequence mText;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
            final int pCharactersMaximum, final TextOptions pTextOptions,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        mHorizontalAlign = pTextOptions.getHorizontalAlign();
        setText(pText);
        mRotationCenterX = mWidth * 0.5f;
        mRotationCenterY = mHeight * 0.5f;
        mScaleCenterX = mRotationCenterX;
        mScaleCenterY = mRotationCenterY;
    }

    public IFont getFont() {
        return mFont;
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * @throws IllegalArgumentException if the text is longer than the character maximum
     */
    public void setText(final CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new IllegalArgumentException("Text of " + pText.length() + " characters exceeds the maximum of "
                    + mCharactersMaximum + ".");
        }
        mText = pText;
        float width = 0;
        final String[] lines = pText.toString().split("\n", -1);
        for (final String line : lines) {
            width = Math.max(width, mFont.measureText(line));
        }
        mWidth = width;
        mHeight = lines.length * mFont.getLineHeight();
    }

    public HorizontalAlign getHorizontalAlign() {
        return mHorizontalAlign;
    }

    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
        mHorizontalAlign = pHorizontalAlign;
    }
}
