// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.util;

public enum HorizontalAlign {
    LEFT,
    CENTER,
    RIGHT
}
