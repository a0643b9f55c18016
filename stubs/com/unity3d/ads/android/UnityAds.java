// Stand-in for the legacy Unity Ads SDK 1.x (not served by any registry). Nothing is fetched: after
// init the listener hears on the main thread that the fetch failed, and no ad can be shown.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class UnityAds {

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void init(Activity activity, String gameId, IUnityAdsListener initListener) {
        listener = initListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFetchFailed();
                }
            }
        });
    }

    public static void changeActivity(Activity activity) {
    }

    public static void setListener(IUnityAdsListener newListener) {
        listener = newListener;
    }

    public static boolean canShowAds() {
        return false;
    }

    public static boolean canShow() {
        return false;
    }

    public static void setZone(String zoneId) {
    }

    public static boolean show(Map<String, Object> options) {
        return false;
    }
}
