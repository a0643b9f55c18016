// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends DurationEntityModifier {

    private final float mFromRotation;
    private final float mToRotation;

    /**
     * Unlike AndEngine, no constructor here omits the ease or takes a listener.
     */
    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
            final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    @Override
    protected void onSetPercentage(final IEntity pItem, final float pPercentageDone) {
        pItem.setRotation(mFromRotation + (mToRotation - mFromRotation) * pPercentageDone);
    }
}
