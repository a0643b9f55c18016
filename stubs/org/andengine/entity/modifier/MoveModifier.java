// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {

    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY,
            final float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY,
            final float pToY, final IEaseFunction pEaseFunction) {
        // The listener is always null here: unlike AndEngine's MoveModifier, this stub has no
        // constructor that takes an entity modifier listener.
        super(pDuration, null, pEaseFunction);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected final void onSetPercentage(final IEntity pItem, final float pPercentageDone) {
        onSetValues(pItem, pPercentageDone, mFromX + (mToX - mFromX) * pPercentageDone,
                mFromY + (mToY - mFromY) * pPercentageDone);
    }

    /**
     * Places the item; subclasses may place it another way.
     */
    protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pX, final float pY) {
        pEntity.setPosition(pX, pY);
    }
}
