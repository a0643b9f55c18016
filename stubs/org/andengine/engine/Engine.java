// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Holds the camera, the scene and the update handlers, and advances them in time. Nothing is
 * drawn.
 *
 * Time moves in two ways: by hand, with onUpdate (one frame) or advance (many frames), or, between
 * start and stop, by a loop posted on the main looper every FRAME_MILLIS, which passes the real
 * (under Robolectric, the shadow clock's) time since the previous frame. Touches are handled at
 * once on the calling thread. Everything runs on the main thread, with no update thread.
 */
public class Engine {

    public static final long FRAME_MILLIS = 1000 / 30;

    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private Scene mScene;
    private boolean mGameCreated;
    private boolean mRunning;
    private long mLastTickMillis;
    private Handler mHandler;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            final float seconds = (now - mLastTickMillis) / 1000f;
            mLastTickMillis = now;
            onUpdate(seconds);
            if (mRunning) {
                mHandler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
        mCamera = pEngineOptions.getCamera();
    }

    public EngineOptions getEngineOptions() {
        return mEngineOptions;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    // Game creation

    public boolean isGameCreated() {
        return mGameCreated;
    }

    /**
     * Runs the game's creation once per engine: onCreateResources, then, from its callback,
     * onCreateScene, whose callback sets the engine's scene and calls onPopulateScene, whose
     * callback marks the game created and calls onGameCreated. A step whose callback is never
     * called ends the chain there. Later calls do nothing.
     *
     * @throws IllegalStateException wrapping a checked exception thrown by a step; unchecked ones
     *         pass unchanged
     */
    public void createGame(final IGameInterface pGame) {
        if (mGameCreated) {
            return;
        }
        try {
            pGame.onCreateResources(new IGameInterface.OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    createScene(pGame);
                }
            });
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IllegalStateException("onCreateResources failed.", e);
        }
    }

    private void createScene(final IGameInterface pGame) {
        try {
            pGame.onCreateScene(new IGameInterface.OnCreateSceneCallback() {
                @Override
                public void onCreateSceneFinished(final Scene pScene) {
                    setScene(pScene);
                    populateScene(pGame, pScene);
                }
            });
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IllegalStateException("onCreateScene failed.", e);
        }
    }

    private void populateScene(final IGameInterface pGame, final Scene pScene) {
        try {
            pGame.onPopulateScene(pScene, new IGameInterface.OnPopulateSceneCallback() {
                @Override
                public void onPopulateSceneFinished() {
                    mGameCreated = true;
                    pGame.onGameCreated();
                }
            });
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IllegalStateException("onPopulateScene failed.", e);
        }
    }

    // Time

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Starts the frame loop on the main looper; does nothing if it runs already.
     */
    public void start() {
        if (mRunning) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mRunning = true;
        mLastTickMillis = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, FRAME_MILLIS);
    }

    public void stop() {
        mRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
    }

    /**
     * One frame: the engine's update handlers, then the scene (its modifiers, handlers and
     * children), then the camera.
     */
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        mCamera.onUpdate(pSecondsElapsed);
    }

    /**
     * Moves time on by the given seconds, rounded to milliseconds, in frames of FRAME_MILLIS (the
     * last one shorter), for driving the engine by hand.
     */
    public void advance(final float pSeconds) {
        final long total = Math.round(pSeconds * 1000);
        for (long done = 0; done < total; done += FRAME_MILLIS) {
            onUpdate(Math.min(FRAME_MILLIS, total - done) / 1000f);
        }
    }

    // Touch

    /**
     * Hands a touch in scene coordinates to the scene; false when there is no scene.
     */
    public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        return mScene != null && mScene.onSceneTouchEvent(pSceneTouchEvent);
    }
}
