package com.drabenex.tools.utils;

import com.drabenex.tools.Utils;
import com.google.gson.Gson;

/**
 * The app utilities under their newer name: everything of tools.Utils (one shared bean, see
 * AppUtils_), plus the app's Gson.
 */
public class AppUtils extends Utils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
