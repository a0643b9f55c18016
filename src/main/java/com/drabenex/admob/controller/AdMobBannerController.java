/*
 * Switches between an AdMob banner and a fallback view inside a parent group, driven by ad
 * callbacks. The fallback starts visible. A received ad shows the banner and hides the fallback,
 * and a failed request does the reverse. The four-argument constructor adds the fallback first and
 * then the banner. The two-argument one adds only the fallback and leaves the ad view null, so
 * only stop handles that case.
 */
package com.drabenex.admob.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobBannerController extends AdMobBaseController {
	private AdView mAdView;
	private View mDefaultView;

	public AdMobBannerController(Activity activity, ViewGroup parent, String bannerId, View defaultView) {
		this.mAdView = new AdView(activity, AdSize.BANNER, bannerId);
		mAdView.setAdListener(this);
		if (defaultView != null) {
			defaultView.setVisibility(View.VISIBLE);
			// The fallback spans the parent's width and wraps its height.
			parent.addView(defaultView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mDefaultView = defaultView;
		}
		
		parent.addView(this.mAdView);
	}
	
	
	public AdMobBannerController(ViewGroup parent, View defaultView) {
		if (defaultView != null) {
			defaultView.setVisibility(View.VISIBLE);
			parent.addView(defaultView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mDefaultView = defaultView;
		}
	}

	public void start() {
		// The banner is made visible right away, before any receive or fail callback adjusts it.
		this.mAdView.loadAd(getAdRequest());
		this.mAdView.setVisibility(View.VISIBLE);
	}
	
	public void showBuyProBanner() {
		if (mDefaultView != null) {
			mDefaultView.setVisibility(View.VISIBLE);
			mDefaultView.invalidate();
		}
	}

	public void stop() {
		// the default-view-only controller has no ad view
		if (mAdView != null) {
			mAdView.setVisibility(View.GONE);
			mAdView.destroy();
		}
		
		if (mDefaultView != null) {
			mDefaultView.setVisibility(View.GONE);
			mDefaultView.invalidate();
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		mAdView.setVisibility(View.VISIBLE);
		if (mDefaultView != null) {
			mDefaultView.setVisibility(View.GONE);
			mDefaultView.invalidate();
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		mAdView.setVisibility(View.GONE);
		if (mDefaultView != null) {
			mDefaultView.setVisibility(View.VISIBLE);
			mDefaultView.invalidate();
		}
	}
}
