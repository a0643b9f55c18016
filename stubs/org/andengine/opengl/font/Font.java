// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/**
 * A font at a size, as a plain holder: no typeface is read and no glyphs are rendered. Text is
 * measured with fixed metrics, the same under every graphics mode: each character advances 0.6 of
 * the size and a line is 1.2 of the size high; a stroke widens both by the stroke on each side.
 */
public class Font implements IFont {

    private static final float ADVANCE_PER_SIZE = 0.6f;
    private static final float LINE_HEIGHT_PER_SIZE = 1.2f;

    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final String mAssetPath;
    private final float mSize;
    private final int mColor;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private boolean mLoaded;

    public Font(final FontManager pFontManager, final ITexture pTexture, final String pAssetPath, final float pSize,
            final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        mFontManager = pFontManager;
        mTexture = pTexture;
        mAssetPath = pAssetPath;
        mSize = pSize;
        mColor = pColor;
        mStrokeWidth = pStrokeWidth;
        mStrokeColor = pStrokeColor;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    public float getSize() {
        return mSize;
    }

    public int getColor() {
        return mColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    @Override
    public float getLineHeight() {
        return mSize * LINE_HEIGHT_PER_SIZE + mStrokeWidth * 2;
    }

    @Override
    public float measureText(final CharSequence pText) {
        if (pText.length() == 0) {
            return 0;
        }
        return pText.length() * mSize * ADVANCE_PER_SIZE + mStrokeWidth * 2;
    }

    /**
     * Records that the font is loaded; no glyph texture is built.
     */
    public void load() {
        mLoaded = true;
    }

    public void unload() {
        mLoaded = false;
    }

    public boolean isLoaded() {
        return mLoaded;
    }
}
