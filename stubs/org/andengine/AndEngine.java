// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine;

public final class AndEngine {

    private AndEngine() {
    }

    /**
     * The stand-in needs no GL, so every device is supported.
     */
    public static boolean isDeviceSupported() {
        return true;
    }
}
