// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

/**
 * Listener, finish and auto-unregister bookkeeping shared by the stand-in's modifiers. Finished
 * modifiers unregister themselves by default.
 */
public abstract class EntityModifier implements IEntityModifier {

    private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
    private boolean mAutoUnregisterWhenFinished = true;
    private boolean mStarted;
    protected boolean mFinished;

    protected EntityModifier(final IModifierListener<IEntity> pModifierListener) {
        if (pModifierListener != null) {
            mModifierListeners.add(pModifierListener);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return mAutoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(final boolean pRemoveWhenFinished) {
        mAutoUnregisterWhenFinished = pRemoveWhenFinished;
    }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        mModifierListeners.add(pModifierListener);
    }

    @Override
    public boolean removeModifierListener(final IModifierListener<IEntity> pModifierListener) {
        return mModifierListeners.remove(pModifierListener);
    }

    @Override
    public IEntityModifier deepCopy() throws DeepCopyNotSupportedException {
        throw new DeepCopyNotSupportedException();
    }

    @Override
    public void reset() {
        mStarted = false;
        mFinished = false;
    }

    /**
     * Tells the listeners once per run, on the first update.
     */
    protected void onModifierStarted(final IEntity pItem) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
            listener.onModifierStarted(this, pItem);
        }
    }

    /**
     * Marks the modifier finished before telling the listeners, so a listener may reset it.
     */
    protected void onModifierFinished(final IEntity pItem) {
        mFinished = true;
        for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
            listener.onModifierFinished(this, pItem);
        }
    }
}
