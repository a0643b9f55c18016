// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): how an interstitial custom event
// reports to mediation.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onDismissScreen();

    void onLeaveApplication();
}
