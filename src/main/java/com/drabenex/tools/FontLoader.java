/*
 * Caches each loaded Typeface by name in a static map, under a lock, so concurrent callers read a
 * font file at most once. A failed load is logged and not cached, so the next call tries again;
 * loadTypeface is an alias for load.
 */
package com.drabenex.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the app's assets/fonts/ folder, once per name.
 */
public final class FontLoader {

    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private FontLoader() {
    }

    /** The font, or null when it cannot be loaded. */
    public static synchronized Typeface load(Context context, String fontName) {
        Typeface typeface = CACHE.get(fontName);
        if (typeface == null) {
            try {
                // Example: fontName Bold.ttf is read from assets/fonts/Bold.ttf.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                CACHE.put(fontName, typeface);
            } catch (RuntimeException e) {
                Log.w("FontLoader", "Could not load font " + fontName, e);
            }
        }
        return typeface;
    }

    public static Typeface loadTypeface(Context context, String fontName) {
        return load(context, fontName);
    }
}
