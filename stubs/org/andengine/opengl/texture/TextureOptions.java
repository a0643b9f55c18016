// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture;

/**
 * Texture filtering, recorded only.
 */
public final class TextureOptions {

    public static final TextureOptions DEFAULT = new TextureOptions(false);
    public static final TextureOptions BILINEAR = new TextureOptions(true);

    private final boolean mBilinear;

    private TextureOptions(final boolean pBilinear) {
        mBilinear = pBilinear;
    }

    public boolean isBilinear() {
        return mBilinear;
    }
}
