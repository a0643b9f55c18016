/*
 * Static wrappers over android.util.Log; String.valueOf makes a null message log as the text null.
 */
package com.drabenex.log;

import android.util.Log;

/**
 * Static logging to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
