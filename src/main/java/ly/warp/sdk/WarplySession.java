/*
 * Tracks started activity contexts in a static list to tell when the app first comes to the
 * foreground or fully leaves it, and forwards those moments to WarpClient.
 */
package ly.warp.sdk;

import android.content.Context;

import java.util.ArrayList;

public class WarplySession {
	
	private static ArrayList<Context> activeContexts = new ArrayList<Context>();
	
    public static void onStartActivity(Context context) {
    	activeContexts.add(context);
        // Only the first start triggers the foreground hook. The same context started twice is
        // counted twice.
        if (activeContexts.size()==1) {
            // went foreground
        	onApplicationEnterForeground(context);
        }
    }

    public static void onStopActivity(Context context) {
    	activeContexts.remove(context);
    	// Background fires whenever the list ends up empty, including after removing a context
    	// that was never added.
    	if (activeContexts.size()==0) {
            // went background
            onApplicationEnterBackground(context);
        }
    }

    private static void onApplicationEnterForeground(Context context) {
    	WarpClient.onApplicationEnterForeground();
    }

    private static void onApplicationEnterBackground(Context context) {
    	WarpClient.onApplicationEnterBackground();
    }
}
