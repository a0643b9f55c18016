// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity with a width and a height that can be registered as a touch area. Rotation and scale
 * turn about its centre at construction. Sizes are unscaled.
 */
public abstract class RectangularShape extends Entity implements ITouchArea {

    protected float mWidth;
    protected float mHeight;
    private int mBlendFunctionSource;
    private int mBlendFunctionDestination;
    private final VertexBufferObject mVertexBufferObject;

    protected RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        mRotationCenterX = pWidth * 0.5f;
        mRotationCenterY = pHeight * 0.5f;
        mScaleCenterX = mRotationCenterX;
        mScaleCenterY = mRotationCenterY;
        mVertexBufferObject = new VertexBufferObject(pVertexBufferObjectManager);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(final float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(final float pHeight) {
        mHeight = pHeight;
    }

    /**
     * Recorded only, e.g. 770, 771 for GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA.
     */
    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
        mBlendFunctionSource = pBlendFunctionSource;
        mBlendFunctionDestination = pBlendFunctionDestination;
    }

    public int getBlendFunctionSource() {
        return mBlendFunctionSource;
    }

    public int getBlendFunctionDestination() {
        return mBlendFunctionDestination;
    }

    public VertexBufferObject getVertexBufferObject() {
        return mVertexBufferObject;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    /**
     * Handles nothing by default.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }

    /**
     * Hook before drawing. The stand-in draws nothing, so it is never called.
     */
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }
}
