// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): an interstitial custom event,
// which mediation creates by class name, asks for an ad and later tells to show it.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {

    void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
            String label, String serverParameter, MediationAdRequest mediationAdRequest,
            Object customEventExtra);

    void showInterstitial();

    void destroy();
}
