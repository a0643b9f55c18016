// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier;

/**
 * Changes an item over time. onUpdate returns the part of the given seconds that it used, so a
 * container can hand the rest to the next modifier.
 */
public interface IModifier<T> {

    void reset();

    boolean isFinished();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean pRemoveWhenFinished);

    float getSecondsElapsed();

    float getDuration();

    float onUpdate(float pSecondsElapsed, T pItem);

    void addModifierListener(IModifierListener<T> pModifierListener);

    boolean removeModifierListener(IModifierListener<T> pModifierListener);

    IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

    interface IModifierListener<T> {

        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }

    class DeepCopyNotSupportedException extends RuntimeException {

        private static final long serialVersionUID = 1L;
    }
}
