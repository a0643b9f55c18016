// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): a banner custom event, which
// mediation creates by class name and asks for an ad.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {

    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
            String serverParameter, AdSize size, MediationAdRequest mediationAdRequest,
            Object customEventExtra);

    void destroy();
}
