/*
 * Static access to the app's single cover loader; getInstance forwards to CoverLoader.getInstance,
 * which builds it on the application context.
 */
package com.drabenex.tools.social.cover;

import android.content.Context;

/** Gives the app's one cover loader. */
public final class CoverLoaderFactory {

    private CoverLoaderFactory() {
    }

    public static com.drabenex.tools.social.cover.CoverLoader getInstance(Context context) {
        return com.drabenex.tools.social.cover.CoverLoader.getInstance(context);
    }
}
