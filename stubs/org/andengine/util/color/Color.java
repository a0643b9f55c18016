// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.color;

/**
 * An RGBA colour with components from 0 to 1.
 */
public class Color {

    /**
     * An immutable colour. Unlike AndEngine's Color, it has no setters and no packed forms, so
     * these shared constants cannot be changed.
     */
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color RED = new Color(1, 0, 0);
    public static final Color GREEN = new Color(0, 1, 0);
    public static final Color YELLOW = new Color(1, 1, 0);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private final float mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public boolean equals(final Object pOther) {
        if (!(pOther instanceof Color)) {
            return false;
        }
        final Color other = (Color) pOther;
        return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue && mAlpha == other.mAlpha;
    }

    @Override
    public int hashCode() {
        int hash = Float.floatToIntBits(mRed);
        hash = 31 * hash + Float.floatToIntBits(mGreen);
        hash = 31 * hash + Float.floatToIntBits(mBlue);
        return 31 * hash + Float.floatToIntBits(mAlpha);
    }

    @Override
    public String toString() {
        return "Color[" + mRed + ", " + mGreen + ", " + mBlue + ", " + mAlpha + "]";
    }
}
