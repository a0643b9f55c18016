// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that steps through the tiles of a tiled region as it is updated. Without a size it
 * takes the size of one tile.
 */
public class AnimatedSprite extends Sprite {

    /**
     * The tile index is kept here because the stub extends Sprite; AndEngine's AnimatedSprite
     * extends TiledSprite, whose tile index callers can also set.
     */
    private int mCurrentTileIndex;
    private long[] mFrameDurations;
    private int[] mFrames;
    private boolean mLoop;
    private boolean mAnimationRunning;
    private int mFrame;
    private float mFrameSecondsElapsed;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public ITiledTextureRegion getTextureRegion() {
        return (ITiledTextureRegion) super.getTextureRegion();
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    /**
     * Plays every tile in order, each for the given milliseconds, looping.
     */
    public void animate(final long pFrameDurationEach) {
        animate(pFrameDurationEach, true);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        final int tileCount = getTextureRegion().getTileCount();
        final long[] durations = new long[tileCount];
        final int[] frames = new int[tileCount];
        for (int i = 0; i < tileCount; i++) {
            durations[i] = pFrameDurationEach;
            frames[i] = i;
        }
        animate(durations, frames, pLoop);
    }

    /**
     * Plays the given tiles in order, each for its own milliseconds.
     */
    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        if (pFrameDurations.length != pFrames.length) {
            throw new IllegalArgumentException("One duration is needed per frame.");
        }
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoop = pLoop;
        mFrame = 0;
        mFrameSecondsElapsed = 0;
        mAnimationRunning = pFrames.length > 0;
        if (mAnimationRunning) {
            mCurrentTileIndex = pFrames[0];
        }
    }

    /**
     * Stays on the tile shown.
     */
    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            mFrameSecondsElapsed += pSecondsElapsed;
            while (mAnimationRunning && mFrameDurations[mFrame] > 0
                    && mFrameSecondsElapsed >= mFrameDurations[mFrame] / 1000f) {
                mFrameSecondsElapsed -= mFrameDurations[mFrame] / 1000f;
                if (mFrame + 1 < mFrames.length) {
                    mFrame++;
                } else if (mLoop) {
                    mFrame = 0;
                } else {
                    // A run that does not loop just stops on its last tile; unlike AndEngine, no
                    // IAnimationListener can be passed to be told of this.
                    mAnimationRunning = false;
                }
                mCurrentTileIndex = mFrames[mFrame];
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
