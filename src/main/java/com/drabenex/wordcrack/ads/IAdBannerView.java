/*
 * The contract every banner view in the ad layouts fulfils: start and stop a banner, show only the
 * buy-pro variant, and load and show an interstitial.
 */
package com.drabenex.wordcrack.ads;

import android.app.Activity;

public interface IAdBannerView {

	void start(Activity currentActivity);
	void stop();	
	void showOnlyBuyPro(Activity currentActivity);
	void showInterstitial();	
	void loadInterstitial(Activity currentActivity, IInterstitialListener interstitialListener);
	boolean interstitialIsLoaded();
	
    /**
     * Receives the outcome of loadInterstitial and what happens after the interstitial is shown.
     */
    public interface IInterstitialListener {
    	void onSuccess();
    	void onFailed();
    	void onDismiss();
    	void onLeaveApplication();
 	}
}
