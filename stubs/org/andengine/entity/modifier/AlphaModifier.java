// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {

    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        this(pDuration, pFromAlpha, pToAlpha, null);
    }

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener, null);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    /**
     * The change is always linear; unlike AndEngine, no constructor here takes an ease function.
     */
    @Override
    protected void onSetPercentage(final IEntity pItem, final float pPercentageDone) {
        pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * pPercentageDone);
    }
}
