// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Starts fast and settles sharply: 1 - 2 to the power -10 p.
 */
public final class EaseExponentialOut implements IEaseFunction {

    private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

    private EaseExponentialOut() {
    }

    public static EaseExponentialOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        return p >= 1 ? 1 : 1 - (float) Math.pow(2, -10 * p);
    }
}
