// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Oscillates with growing amplitude before reaching 1.
 */
public final class EaseElasticIn implements IEaseFunction {

    private static final EaseElasticIn INSTANCE = new EaseElasticIn();

    private EaseElasticIn() {
    }

    public static EaseElasticIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        if (p <= 0 || p >= 1) {
            return p <= 0 ? 0 : 1;
        }
        final float period = 0.3f;
        final float q = p - 1;
        return (float) (-Math.pow(2, 10 * q) * Math.sin((q - period / 4) * 2 * Math.PI / period));
    }
}
