/*
 * Hosts ad content inside a frame layout by delegating to two controllers. The banner controller
 * adds a fallback view and, when started, an AdMob banner as children of this view. The
 * interstitial controller is created on the first load request and reused afterwards. stop
 * releases the banner controller, so a later start builds a fresh one. Subclasses can override
 * getDefaultView to supply the fallback that shows while no banner ad is displayed.
 */
package com.drabenex.admob;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drabenex.R;
import com.drabenex.admob.controller.AdMobBannerController;
import com.drabenex.admob.controller.AdMobInterstitialController;

public abstract class BaseAdBannerView extends FrameLayout {

	private AdMobBannerController mAdMobBannerController;
	private AdMobInterstitialController mAdMobInterstitialController;


	public BaseAdBannerView(Context context) {
		super(context);

	}

	public BaseAdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts the Admob ad banner
	 */
	public void start(Activity activity, String bannerId) {
		// Each call builds a new controller, which adds another fallback view and a new banner to
		// this layout.
		mAdMobBannerController = new AdMobBannerController(activity, this, bannerId, getDefaultView(activity));
		mAdMobBannerController.start();
	}

	/**
	 * Stops the Admob ad banner
	 */
	public void stop() {
		if (mAdMobBannerController != null) {
			mAdMobBannerController.stop();
			mAdMobBannerController = null;
		}
	}
	
	/**
	 * Shows previously loaded interstitial
	 */
	public void showInterstitial() {
		if (this.mAdMobInterstitialController != null) {
			this.mAdMobInterstitialController.showInterstitial();
		}
	}
	
	/**
	 * Starts showing an alternative ad when admob fails
	 */
	public void showBuyProBanner(Activity activity) {
		// The controller built here has no ad view, so no ad is requested, and stop later only
		// hides the fallback.
		mAdMobBannerController = new AdMobBannerController(this, getDefaultView(activity));
	}
	
	/**
	 * Loads interstitial ad
	 */
	public void loadInterstitial(Activity activity, String insterstitialId, AdMobInterstitialController.IInterstitialListener listener) {
		// The id and listener from the first call are kept, and later calls only request a new ad.
		if (mAdMobInterstitialController == null) {
			mAdMobInterstitialController = new AdMobInterstitialController(activity, insterstitialId, listener);
		}
		mAdMobInterstitialController.loadInterstitial();
	}
	
	/**
	 * Returns if the interstitial ad is loaded
	 */
	public boolean interstitialIsLoaded() {
		return this.mAdMobInterstitialController != null && this.mAdMobInterstitialController.isLoaded();
	}
	
	/**
	 * Returns an always displayable ad
	 */
	protected View getDefaultView(Activity activity) {
		// It is inflated with a null parent, so the layout params come from whoever adds it.
		return LayoutInflater.from(getContext()).inflate(R.layout.home_buypro, null);
	}
}
