package com.drabenex.admob.controller;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * Loads a single interstitial and forwards its lifecycle events to an IInterstitialListener.
 */
public class AdMobInterstitialController extends AdMobBaseController {

	private InterstitialAd mInterstitial;
	private IInterstitialListener mListener;
	/**
	 * Set when an ad is received and cleared when a load fails or the ad is shown. It gates both showInterstitial and
	 * isLoaded.
	 */
	private boolean succesfullyReceived;

	public AdMobInterstitialController(Activity activity, String interstitialId, IInterstitialListener listener) {
		this.mInterstitial = new InterstitialAd(activity, interstitialId);
		this.mInterstitial.setAdListener(this);
		this.mListener = listener;
	}

	public void loadInterstitial() {
		this.mInterstitial.loadAd(getAdRequest());
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("admob ads", "Succesfully received ad");
		// Only the interstitial owned by this controller counts as loaded.
		if (ad == this.mInterstitial) {
			succesfullyReceived = true;
			mListener.onSuccess();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {
		if(this.mListener != null)
			this.mListener.onDismiss();
		super.onDismissScreen(ad);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		if(this.mListener != null)
			this.mListener.onLeaveApplication();
		super.onLeaveApplication(ad);
	}

	public void showInterstitial() {
		// If no unshown ad has been received, the listener gets onFailed instead of the ad being shown.
		if (this.succesfullyReceived) {
			succesfullyReceived = false;
			mInterstitial.show();
		} else if (mListener != null) {
			mListener.onFailed();
		}
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		super.onFailedToReceiveAd(ad, errorCode);
		Log.d("admob ads", "Failed to receive ad: "+errorCode);
		if (this.mListener != null) {
			this.mListener.onFailed();
		}
		succesfullyReceived = false;
	}
	
	/**
	 * onFailed fires both when a load fails and when showInterstitial is called while no unshown ad
	 * has been received.
	 */
	public static interface IInterstitialListener {
		public void onLeaveApplication();
		public void onDismiss();
		public void onSuccess();
		public void onFailed();
	}
	
	public boolean isLoaded() {
		return this.succesfullyReceived;
	}
}
