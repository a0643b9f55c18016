// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Overshoots 1 and oscillates with shrinking amplitude.
 */
public final class EaseElasticOut implements IEaseFunction {

    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    private EaseElasticOut() {
    }

    public static EaseElasticOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        if (p <= 0 || p >= 1) {
            return p <= 0 ? 0 : 1;
        }
        final float period = 0.3f;
        return (float) (Math.pow(2, -10 * p) * Math.sin((p - period / 4) * 2 * Math.PI / period) + 1);
    }
}
