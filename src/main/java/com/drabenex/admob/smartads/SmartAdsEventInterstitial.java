/*
 * AdMob custom-event interstitial backed by SmartAds, built the same way as the banner variant.
 * SmartAdsHelper splits the server parameter into site, page and format ids for a new
 * SmartAdsInterstitialContainer. That container loads the ad against the interstitial listener,
 * and destroy() releases the latest container if one exists.
 */
package com.drabenex.admob.smartads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class SmartAdsEventInterstitial implements CustomEventInterstitial {
	
	private SmartAdsInterstitialContainer mSmartAdsContainer;

	@Override
    public void destroy() {
		if (mSmartAdsContainer != null){
			mSmartAdsContainer.destroy();
		}
	}

	@Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
            String label, String serverParameter, MediationAdRequest mediationAdRequest,
            Object customEventExtra) {
		
		try {
			SmartAdsHelper smartAdsHelper = new SmartAdsHelper(serverParameter);
						
			mSmartAdsContainer = new SmartAdsInterstitialContainer(activity, smartAdsHelper.getSiteId(), smartAdsHelper.getPageId(), smartAdsHelper.getFormatId());
			mSmartAdsContainer.loadAd(listener);
		
		} catch (Exception e) {
			listener.onFailedToReceiveAd();
		}
    }

	@Override
    public void showInterstitial() {
    }

}
