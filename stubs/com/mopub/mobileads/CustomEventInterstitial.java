// Stand-in for the MoPub SDK (its old custom-event API is not served): the base of an interstitial
// custom event, which MoPub creates by class name and drives through these methods.
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {

    protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void showInterstitial();

    protected abstract void onInvalidate();

    public interface CustomEventInterstitialListener {
        void onInterstitialLoaded();

        void onInterstitialFailed(MoPubErrorCode errorCode);

        void onInterstitialShown();

        void onInterstitialDismissed();
    }
}
