/*
 * Converts a dp length to pixels with the context's display metrics; at a density of 2.0, 8 dp
 * gives 16.0 px.
 */
package com.drabenex.tools.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
