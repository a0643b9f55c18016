// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers one after another. Time left over when one finishes goes to the next within
 * the same update.
 */
public class SequenceEntityModifier extends EntityModifier {

    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;
    private float mSecondsElapsed;

    /**
     * An empty modifier list is accepted in this stub and finishes on the first update, unlike
     * AndEngine, which throws IllegalArgumentException for it.
     */
    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        super(null);
        mModifiers = pModifiers;
    }

    @Override
    public float getDuration() {
        float duration = 0;
        for (final IEntityModifier modifier : mModifiers) {
            duration += modifier.getDuration();
        }
        return duration;
    }

    @Override
    public float getSecondsElapsed() {
        return mSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        mSecondsElapsed = 0;
        for (final IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onModifierStarted(pItem);
        float left = pSecondsElapsed;
        while (mCurrentIndex < mModifiers.length) {
            final IEntityModifier current = mModifiers[mCurrentIndex];
            left = Math.max(0, left - current.onUpdate(left, pItem));
            if (!current.isFinished()) {
                break;
            }
            mCurrentIndex++;
        }
        final float used = pSecondsElapsed - left;
        mSecondsElapsed += used;
        if (mCurrentIndex >= mModifiers.length) {
            onModifierFinished(pItem);
        }
        return used;
    }
}
