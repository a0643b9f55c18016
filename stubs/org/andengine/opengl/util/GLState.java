// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.util;

/**
 * GL switches, recorded only.
 */
public class GLState {

    private boolean mDitherEnabled;

    public void enableDither() {
        mDitherEnabled = true;
    }

    public boolean isDitherEnabled() {
        return mDitherEnabled;
    }
}
