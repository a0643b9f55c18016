// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Decelerates to rest: 1 - (1 - p) squared.
 */
public final class EaseQuadOut implements IEaseFunction {

    private static final EaseQuadOut INSTANCE = new EaseQuadOut();

    private EaseQuadOut() {
    }

    public static EaseQuadOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        return 1 - (1 - p) * (1 - p);
    }
}
