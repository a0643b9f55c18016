package com.drabenex.tools;

import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts loaded from files, cached by path.
 */
public final class Typefaces {

    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private Typefaces() {
    }

    /** The font at that path, or null when it cannot be loaded. */
    public static synchronized Typeface get(String path) {
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(path);
                CACHE.put(path, typeface);
            } catch (RuntimeException e) {
                Log.w("Typefaces", "Could not load font " + path, e);
            }
        }
        return typeface;
    }

    public static synchronized void removeFromCache(String path) {
        CACHE.remove(path);
    }
}
