/*
 * Wraps a SmartAds SASBannerView built for the given activity and passes its load outcome to an
 * AdMob custom-event banner listener. Call loadAd to start a load and destroy to release the view
 * through onDestroy.
 */
package com.drabenex.admob.smartads;

import android.app.Activity;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASBannerView;

/**
 * A SmartAds banner for one placement. The mediation listener gets the banner view once it has
 * loaded.
 */
public class SmartAdsBannerContainer {

	private final SASBannerView bannerView;
	private final int siteId;
	private final String pageId;
	private final int formatId;

	public SmartAdsBannerContainer(Activity activity, int siteId, String pageId, int formatId) {
		this.bannerView = new SASBannerView(activity);
		this.siteId = siteId;
		this.pageId = pageId;
		this.formatId = formatId;
	}

	/**
	 * On success the listener receives bannerView itself for display; on failure the exception is
	 * dropped and only onFailedToReceiveAd is reported.
	 */
	public void loadAd(final CustomEventBannerListener listener) {
		bannerView.loadAd(siteId, pageId, formatId, true, "", new SASAdView.AdResponseHandler() {
			@Override
			public void adLoadingCompleted() {
				listener.onReceivedAd(bannerView);
			}

			@Override
			public void adLoadingFailed(Exception e) {
				listener.onFailedToReceiveAd();
			}
		});
	}

	public void destroy() {
		bannerView.onDestroy();
	}
}
