/*
 * Converts density-independent pixels to screen pixels using the display metrics of a Context. The
 * overloads without a Context parameter read a static one, so init must be called before them.
 */
package com.drabenex.wordcrack.utils;

import android.content.Context;
import android.util.TypedValue;

public class MetricsHelper {

	private static Context context;
	
	public static void init(Context context){
		MetricsHelper.context = context; 
	}

    public static float dipsToPixels(int dips, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        		dips, context.getResources().getDisplayMetrics());
    }

    public static float dipsToPixels(int dips) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                         dips, context.getResources().getDisplayMetrics());
    }

    /**
     * The cast truncates toward zero, so 3 dips at density 1.5 give 4.5 and then 4.
     */
    public static int dipsToPixelsInt(int dips) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dips, context.getResources().getDisplayMetrics());
    }

    public static int dipsToPixelsInt(float dips) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dips, context.getResources().getDisplayMetrics());
    }
    
}
