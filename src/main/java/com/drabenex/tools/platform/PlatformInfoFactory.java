/*
 * Hands out one PlatformInfo, built once when the class loads; the context argument goes unused.
 */
package com.drabenex.tools.platform;

import android.content.Context;

public final class PlatformInfoFactory {

    private static final PlatformInfo INSTANCE = new PlatformInfo();

    private PlatformInfoFactory() {
    }

    public static PlatformInfo getInstance(Context context) {
        return INSTANCE;
    }
}
