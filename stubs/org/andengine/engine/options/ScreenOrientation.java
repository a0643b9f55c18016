// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
