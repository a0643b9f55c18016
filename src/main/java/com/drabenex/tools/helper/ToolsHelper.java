/*
 * Keeps one ToolsHelper for the process: the synchronized getInstance creates it on the first
 * call, so concurrent first callers still get one object.
 */
package com.drabenex.tools.helper;

import android.content.Context;

import com.drabenex.tools.analytics.Analytics;

/**
 * The analytics access screens are given.
 */
public class ToolsHelper implements Analytics {

    private static ToolsHelper sInstance;

    public static synchronized ToolsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToolsHelper();
        }
        return sInstance;
    }
}
