/*
 * Static access point that returns ToolsHelper's single shared instance.
 */
package com.drabenex.tools.helper;

import android.content.Context;

public final class ToolsHelperFactory {

    private ToolsHelperFactory() {
    }

    public static ToolsHelper getInstance(Context context) {
        return ToolsHelper.getInstance(context);
    }
}
