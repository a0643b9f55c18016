/*
 * AdMob custom-event banner backed by SmartAds. SmartAdsHelper parses the server parameter into
 * site, page and format ids. Those ids configure a new SmartAdsBannerContainer, which loads the ad
 * and reports to the AdMob listener. destroy() releases only the latest container, and only if one
 * was created.
 */
package com.drabenex.admob.smartads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class SmartAdsEventBanner implements CustomEventBanner {
	
	private SmartAdsBannerContainer mSmartAdsContainer;

	@Override
    public void destroy() {
		if (mSmartAdsContainer != null){
			mSmartAdsContainer.destroy();
		}
    }

	@Override
    public void requestBannerAd(CustomEventBannerListener listener, Activity activity,
            String label, String serverParameter, AdSize size,
            MediationAdRequest mediationAdRequest, Object customEventExtra) {
		
		try {
			SmartAdsHelper smartAdsHelper = new SmartAdsHelper(serverParameter);
						
			mSmartAdsContainer = new SmartAdsBannerContainer(activity, smartAdsHelper.getSiteId(), smartAdsHelper.getPageId(), smartAdsHelper.getFormatId());
			mSmartAdsContainer.loadAd(listener);
		
		} catch (Exception e) {
			listener.onFailedToReceiveAd();
		}
	}
}
