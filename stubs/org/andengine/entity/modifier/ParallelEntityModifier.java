// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers side by side and finishes when all of them have.
 */
public class ParallelEntityModifier extends EntityModifier {

    private final IEntityModifier[] mModifiers;
    private float mSecondsElapsed;

    /**
     * An empty modifier list is accepted in this stub and finishes on the first update, unlike
     * AndEngine, which throws IllegalArgumentException for it.
     */
    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        super(null);
        mModifiers = pModifiers;
    }

    @Override
    public float getDuration() {
        float duration = 0;
        for (final IEntityModifier modifier : mModifiers) {
            duration = Math.max(duration, modifier.getDuration());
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
        float used = 0;
        boolean allFinished = true;
        for (final IEntityModifier modifier : mModifiers) {
            if (!modifier.isFinished()) {
                used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
            }
            allFinished &= modifier.isFinished();
        }
        mSecondsElapsed += used;
        if (allFinished) {
            onModifierFinished(pItem);
        }
        return used;
    }
}
