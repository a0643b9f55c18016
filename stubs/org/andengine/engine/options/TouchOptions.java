// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.options;

public class TouchOptions {

    private boolean mNeedsMultiTouch;

    public boolean needsMultiTouch() {
        return mNeedsMultiTouch;
    }

    public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
        mNeedsMultiTouch = pNeedsMultiTouch;
        return this;
    }
}
