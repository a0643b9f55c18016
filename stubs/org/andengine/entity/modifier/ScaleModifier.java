// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Unlike AndEngine, no constructor takes separate x and y scales or a listener.
 */
public class ScaleModifier extends DurationEntityModifier {

    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
            final IEaseFunction pEaseFunction) {
        super(pDuration, null, pEaseFunction);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onSetPercentage(final IEntity pItem, final float pPercentageDone) {
        pItem.setScale(mFromScale + (mToScale - mFromScale) * pPercentageDone);
    }
}
