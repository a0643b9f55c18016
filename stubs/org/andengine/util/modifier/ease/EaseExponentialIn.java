// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Starts almost still and speeds up sharply: 2 to the power 10 (p - 1).
 */
public final class EaseExponentialIn implements IEaseFunction {

    private static final EaseExponentialIn INSTANCE = new EaseExponentialIn();

    private EaseExponentialIn() {
    }

    public static EaseExponentialIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        return p <= 0 ? 0 : (float) Math.pow(2, 10 * (p - 1));
    }
}
