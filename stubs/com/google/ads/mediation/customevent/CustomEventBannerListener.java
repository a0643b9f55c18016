// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): how a banner custom event
// reports to mediation.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {

    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onClick();
}
