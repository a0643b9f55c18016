/*
 * Wraps a SmartAds SASInterstitialView built for the given activity and passes its load outcome to
 * an AdMob custom-event interstitial listener. Call loadAd to start a load and destroy to release
 * the view through onDestroy.
 */
package com.drabenex.admob.smartads;

import android.app.Activity;

import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASInterstitialView;

/**
 * A SmartAds interstitial for one placement; the SDK's view shows itself once loaded, and the
 * mediation listener is told of the load.
 */
public class SmartAdsInterstitialContainer {

	private final SASInterstitialView interstitialView;
	private final int siteId;
	private final String pageId;
	private final int formatId;

	public SmartAdsInterstitialContainer(Activity activity, int siteId, String pageId, int formatId) {
		this.interstitialView = new SASInterstitialView(activity);
		this.siteId = siteId;
		this.pageId = pageId;
		this.formatId = formatId;
	}

	/**
	 * Unlike the banner, success passes no view to the listener; on failure the exception is not
	 * passed on.
	 */
	public void loadAd(final CustomEventInterstitialListener listener) {
		interstitialView.loadAd(siteId, pageId, formatId, true, "", new SASAdView.AdResponseHandler() {
			@Override
			public void adLoadingCompleted() {
				listener.onReceivedAd();
			}

			@Override
			public void adLoadingFailed(Exception e) {
				listener.onFailedToReceiveAd();
			}
		});
	}

	public void destroy() {
		interstitialView.onDestroy();
	}
}
