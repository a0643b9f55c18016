// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle showing a texture region; without a size it takes the region's size.
 */
public class Sprite extends RectangularShape {

    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    /**
     * This stub only records the flag and draws nothing, whereas AndEngine mirrors the drawn
     * texture with it.
     */
    public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }
}
