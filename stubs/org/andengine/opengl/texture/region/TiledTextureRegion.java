// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * A rectangle of a texture cut into columns × rows equal tiles, counted row by row.
 */
public class TiledTextureRegion implements ITiledTextureRegion {

    private final ITexture mTexture;
    private final int mTextureX;
    private final int mTextureY;
    private final float mWidth;
    private final float mHeight;
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final int pTextureX, final int pTextureY, final float pWidth,
            final float pHeight, final int pTileColumns, final int pTileRows) {
        mTexture = pTexture;
        mTextureX = pTextureX;
        mTextureY = pTextureY;
        mWidth = pWidth;
        mHeight = pHeight;
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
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

    /**
     * The width of one tile.
     */
    @Override
    public float getWidth() {
        return mWidth / mTileColumns;
    }

    /**
     * The height of one tile.
     */
    @Override
    public float getHeight() {
        return mHeight / mTileRows;
    }

    @Override
    public int getTileCount() {
        return mTileColumns * mTileRows;
    }
}
