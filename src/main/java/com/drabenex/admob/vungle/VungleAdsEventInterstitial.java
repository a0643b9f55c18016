/*
 * AdMob custom-event interstitial that relies on static VunglePub calls. A request fetches nothing
 * itself: it reports success only when a video is already available and failure otherwise. Showing
 * asks Vungle to display its advert, and no per-instance state needs releasing.
 */
package com.drabenex.admob.vungle;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.vungle.sdk.VunglePub;

/**
 * this class represents interstital ad from vungle
 * 
 * 
 */
public class VungleAdsEventInterstitial implements CustomEventInterstitial {

	@Override
	public void destroy() {
		// do nothing
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest request, Object customEventExtra) {
		Log.d("Admob ads", "Requesting Vungle Ad");
		// call callback methods
		if (VunglePub.isVideoAvailable()) {
			listener.onReceivedAd();
		} else {
			listener.onFailedToReceiveAd();
		}
	}

	@Override
	public void showInterstitial() {
		VunglePub.displayAdvert();
	}

}
