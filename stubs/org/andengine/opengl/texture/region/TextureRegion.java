// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * A rectangle of a texture.
 */
public class TextureRegion implements ITextureRegion {

    /**
     * Holds only the rectangle: unlike AndEngine's TextureRegion, it computes no UV coordinates
     * and takes integer texture positions.
     */
    private final ITexture mTexture;
    private final int mTextureX;
    private final int mTextureY;
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final ITexture pTexture, final int pTextureX, final int pTextureY, final float pWidth,
            final float pHeight) {
        mTexture = pTexture;
        mTextureX = pTextureX;
        mTextureY = pTextureY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    @Override
    public int getTextureX() {
        return mTextureX;
    }

    @Override
    public int getTextureY() {
        return mTextureY;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }
}
