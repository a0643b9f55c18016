// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs one modifier the given number of times, resetting it between runs, so its listeners hear
 * of every run.
 */
public class LoopEntityModifier extends EntityModifier {

    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoop;
    private float mSecondsElapsed;

    /**
     * A loop count of -1 makes this stub finish on the first update and report a negative
     * duration, unlike AndEngine, where -1 (LOOP_CONTINUOUS) loops forever.
     */
    public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
        super(null);
        mModifier = pModifier;
        mLoopCount = pLoopCount;
    }

    @Override
    public float getDuration() {
        return mModifier.getDuration() * mLoopCount;
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        mLoop = 0;
        mSecondsElapsed = 0;
        mModifier.reset();
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onModifierStarted(pItem);
        float left = pSecondsElapsed;
        while (mLoop < mLoopCount) {
            left = Math.max(0, left - mModifier.onUpdate(left, pItem));
            if (!mModifier.isFinished()) {
                break;
            }
            mLoop++;
            if (mLoop < mLoopCount) {
                mModifier.reset();
                if (left <= 0) {
                    break;
                }
            }
        }
        final float used = pSecondsElapsed - left;
        mSecondsElapsed += used;
        if (mLoop >= mLoopCount) {
            onModifierFinished(pItem);
        }
        return used;
    }
}
