// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that reports a click when a touch that went down on it comes up on it.
 */
public class ButtonSprite extends Sprite {

    public interface OnClickListener {

        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private final OnClickListener mOnClickListener;
    private boolean mPressed;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        mOnClickListener = pOnClickListener;
    }

    public boolean isPressed() {
        return mPressed;
    }

    /**
     * This stub has no enabled flag, so every touch is handled as for an enabled button; in
     * AndEngine a disabled button keeps its disabled state and reports no click.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        final boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= mWidth && pTouchAreaLocalY >= 0
                && pTouchAreaLocalY <= mHeight;
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                mPressed = true;
                break;
            case TouchEvent.ACTION_MOVE:
                mPressed = mPressed && inside;
                break;
            case TouchEvent.ACTION_UP:
                if (mPressed && inside && mOnClickListener != null) {
                    mPressed = false;
                    mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                }
                mPressed = false;
                break;
            default:
                mPressed = false;
                break;
        }
        return true;
    }
}
