// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

    /**
     * Maps elapsed time over duration to a progress value; 0 at the start and 1 at the end.
     */
    float getPercentage(float pSecondsElapsed, float pDuration);
}
