// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Changes nothing; it only takes time and tells its listeners.
 */
public class DelayModifier extends DurationEntityModifier {

    public DelayModifier(final float pDuration) {
        this(pDuration, null);
    }

    public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener, null);
    }

    @Override
    protected void onSetPercentage(final IEntity pItem, final float pPercentageDone) {
    }
}
