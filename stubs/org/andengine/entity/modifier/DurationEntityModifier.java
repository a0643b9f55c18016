// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * A modifier that runs for a fixed duration and sets its values from the eased fraction done. A
 * duration of 0 or less finishes on the first update.
 */
public abstract class DurationEntityModifier extends EntityModifier {

    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IModifierListener<IEntity> pModifierListener,
            final IEaseFunction pEaseFunction) {
        super(pModifierListener);
        mDuration = pDuration;
        mEaseFunction = pEaseFunction;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        mSecondsElapsed = 0;
    }

    /**
     * Returns the seconds used, which is less than given only on the step that finishes.
     */
    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onModifierStarted(pItem);
        final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
        mSecondsElapsed += used;
        final float percentage;
        if (mDuration <= 0 || mSecondsElapsed >= mDuration) {
            mSecondsElapsed = Math.max(mDuration, 0);
            percentage = 1;
        } else if (mEaseFunction == null) {
            percentage = mSecondsElapsed / mDuration;
        } else {
            percentage = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        }
        onSetPercentage(pItem, percentage);
        if (mDuration <= 0 || mSecondsElapsed >= mDuration) {
            onModifierFinished(pItem);
        }
        return used;
    }

    /**
     * Applies the modifier's value at the given eased fraction; 1 on the last step.
     */
    protected abstract void onSetPercentage(IEntity pItem, float pPercentageDone);
}
