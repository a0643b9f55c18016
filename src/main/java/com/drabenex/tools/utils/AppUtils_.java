package com.drabenex.tools.utils;

import android.content.Context;

import com.drabenex.tools.Utils_;

/**
 * AppUtils and tools.Utils are one bean: its shared instance is Utils_.
 */
public final class AppUtils_ {

    private AppUtils_() {
    }

    public static AppUtils getInstance_(Context context) {
        return Utils_.getInstance_(context);
    }
}
