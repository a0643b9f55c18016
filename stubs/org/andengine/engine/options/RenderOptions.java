// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.options;

public class RenderOptions {

    private boolean mDithering;
    private boolean mMultiSampling;

    public boolean isDithering() {
        return mDithering;
    }

    public RenderOptions setDithering(final boolean pDithering) {
        mDithering = pDithering;
        return this;
    }

    public boolean isMultiSampling() {
        return mMultiSampling;
    }

    public RenderOptions setMultiSampling(final boolean pMultiSampling) {
        mMultiSampling = pMultiSampling;
        return this;
    }
}
