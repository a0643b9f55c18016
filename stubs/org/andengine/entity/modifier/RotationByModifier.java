// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Adds its angle to the item's rotation bit by bit, so it adds up with other rotation changes.
 */
public class RotationByModifier extends DurationEntityModifier {

    private final float mRotation;
    private float mPercentageApplied;

    public RotationByModifier(final float pDuration, final float pRotation) {
        super(pDuration, null, null);
        mRotation = pRotation;
    }

    @Override
    public void reset() {
        super.reset();
        mPercentageApplied = 0;
    }

    @Override
    protected void onSetPercentage(final IEntity pItem, final float pPercentageDone) {
        pItem.setRotation(pItem.getRotation() + mRotation * (pPercentageDone - mPercentageApplied));
        mPercentageApplied = pPercentageDone;
    }
}
