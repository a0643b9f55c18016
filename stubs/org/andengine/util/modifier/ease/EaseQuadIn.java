// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

/**
 * Accelerates from rest: p squared.
 */
public final class EaseQuadIn implements IEaseFunction {

    private static final EaseQuadIn INSTANCE = new EaseQuadIn();

    private EaseQuadIn() {
    }

    public static EaseQuadIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        final float p = pSecondsElapsed / pDuration;
        return p * p;
    }
}
