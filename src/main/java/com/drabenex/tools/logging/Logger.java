/*
 * Static shorthand for android.util.Log at info, warning and error level; each message goes
 * through String.valueOf, so a null message is logged as the text "null".
 */
package com.drabenex.tools.logging;

import android.util.Log;

/**
 * Static logging to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
