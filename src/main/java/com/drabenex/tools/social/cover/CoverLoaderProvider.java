/*
 * Gives the same single cover loader as CoverLoader.getInstance, reached through create; the first
 * call builds it from the application context.
 */
package com.drabenex.tools.social.cover;

import android.content.Context;

/** Gives the app's one cover loader. */
public final class CoverLoaderProvider {

    private CoverLoaderProvider() {
    }

    public static com.drabenex.tools.social.cover.CoverLoader create(Context context) {
        return com.drabenex.tools.social.cover.CoverLoader.getInstance(context);
    }
}
