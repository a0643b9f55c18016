/*
 * Returns the app's single cover loader, the cover-package subclass, typed as this package's
 * CoverLoader; create and getInstance give the same object.
 */
package com.drabenex.tools.social.facebook;

import android.content.Context;

/** Gives the app's one cover loader. */
public final class CoverLoaderFactory {

    private CoverLoaderFactory() {
    }

    public static CoverLoader getInstance(Context context) {
        return com.drabenex.tools.social.cover.CoverLoader.getInstance(context);
    }

    public static CoverLoader create(Context context) {
        return getInstance(context);
    }
}
