// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * The view the engine would render into. It is a plain View with no GL surface; in its place it
 * drives the game's life cycle on the main thread:
 *
 * 1. After setRenderer, on the first layout pass (so the hosting fragment's views have their
 *    sizes), it posts the "surface created" step, which tells the renderer listener
 *    onSurfaceCreated and onSurfaceChanged and then, when the listener is the IGameInterface,
 *    runs Engine#createGame (onCreateResources, onCreateScene, onPopulateScene, onGameCreated).
 * 2. When the game is created and the view is resumed, it calls the game's onResumeGame and
 *    starts the engine's frame loop; once per resume.
 * 3. onPause, and detaching from the window, stop the engine.
 *
 * Touches are mapped from view pixels onto the camera, stretched over the whole view, and handed
 * to Engine#onTouchEvent at once.
 */
public class RenderSurfaceView extends View {

    private final GLState mGLState = new GLState();
    private Engine mEngine;
    private IRendererListener mRendererListener;
    private boolean mSurfacePending;
    private boolean mSurfaceCreated;
    private boolean mResumed;
    private boolean mGameResumed;

    private final Runnable mCreateSurface = new Runnable() {
        @Override
        public void run() {
            mSurfacePending = false;
            if (!isAttachedToWindow() || mRendererListener == null) {
                return;
            }
            mSurfaceCreated = true;
            mRendererListener.onSurfaceCreated(mGLState);
            mRendererListener.onSurfaceChanged(mGLState, getWidth(), getHeight());
            if (mRendererListener instanceof IGameInterface) {
                mEngine.createGame((IGameInterface) mRendererListener);
            }
            resumeGameIfReady();
        }
    };

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }

    public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
        mEngine = pEngine;
        mRendererListener = pRendererListener;
        mSurfaceCreated = false;
        if (isLaidOut()) {
            postCreateSurface();
        }
    }

    public void onResume() {
        mResumed = true;
        resumeGameIfReady();
    }

    public void onPause() {
        mResumed = false;
        mGameResumed = false;
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    @Override
    protected void onLayout(final boolean pChanged, final int pLeft, final int pTop, final int pRight,
            final int pBottom) {
        super.onLayout(pChanged, pLeft, pTop, pRight, pBottom);
        if (mRendererListener != null && !mSurfaceCreated) {
            postCreateSurface();
        }
    }

    @Override
    protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
        super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
        if (mSurfaceCreated) {
            mRendererListener.onSurfaceChanged(mGLState, pWidth, pHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSurfaceCreated = false;
        mGameResumed = false;
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (mEngine == null) {
            return false;
        }
        final int action;
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                action = TouchEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_UP:
                action = TouchEvent.ACTION_UP;
                break;
            case MotionEvent.ACTION_CANCEL:
                action = TouchEvent.ACTION_CANCEL;
                break;
            default:
                return true;
        }
        final Camera camera = mEngine.getCamera();
        final float x = getWidth() > 0 ? pMotionEvent.getX() * camera.getWidth() / getWidth() : pMotionEvent.getX();
        final float y = getHeight() > 0 ? pMotionEvent.getY() * camera.getHeight() / getHeight() : pMotionEvent.getY();
        mEngine.onTouchEvent(new TouchEvent(action, camera.getXMin() + x, camera.getYMin() + y));
        return true;
    }

    private void postCreateSurface() {
        if (!mSurfacePending) {
            mSurfacePending = true;
            post(mCreateSurface);
        }
    }

    private void resumeGameIfReady() {
        if (mSurfaceCreated && mResumed && !mGameResumed && mEngine.isGameCreated()
                && mRendererListener instanceof IGameInterface) {
            mGameResumed = true;
            ((IGameInterface) mRendererListener).onResumeGame();
            mEngine.start();
        }
    }
}
