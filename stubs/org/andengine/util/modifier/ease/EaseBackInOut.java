// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Pulls back at the start and overshoots at the end.
 */
public final class EaseBackInOut implements IEaseFunction {

    private static final EaseBackInOut INSTANCE = new EaseBackInOut();

    private EaseBackInOut() {
    }

    public static EaseBackInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        final float s = 1.70158f * 1.525f;
        final float t = p * 2;
        if (t < 1) {
            return 0.5f * (t * t * ((s + 1) * t - s));
        }
        final float q = t - 2;
        return 0.5f * (q * q * ((s + 1) * q + s) + 2);
    }
}
