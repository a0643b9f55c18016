/*
 * Static wrappers over android.util.Log at debug, info and error levels; each passes the message
 * through String.valueOf, so null logs as the text null.
 */
package com.drabenex.logging;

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

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
