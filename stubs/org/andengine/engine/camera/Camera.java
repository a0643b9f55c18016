// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.camera;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * The visible rectangle of the scene. The stand-in never moves it.
 */
public class Camera {

    private final float mXMin;
    private final float mYMin;
    private final float mWidth;
    private final float mHeight;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    /**
     * Runs only the registered handlers, whereas AndEngine's Camera also updates its HUD and
     * follows its chase entity here.
     */
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            handler.onUpdate(pSecondsElapsed);
        }
    }
}
