/*
 * Adapts Unity Ads video ads to MoPub's custom interstitial interface. Loading reads gameId and
 * zoneId from the server extras and builds the extras map later passed to show. It then starts the
 * SDK on the given activity with this object as its listener, and reports loaded at once if ads
 * are ready, or later from onFetchCompleted. The SDK callbacks forward show, dismiss and fetch
 * results to the MoPub listener, and onHide grants the incentivized reward. The listener is set
 * only on load, so load must come before show and every callback.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.drabenex.adsinterface.IncentivizedAd;
import com.drabenex.log.Logger;
import com.drabenex.mopubads.custom.BaseCustomEventInterstitial;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnityAdsCustomInterstitial extends BaseCustomEventInterstitial implements IUnityAdsListener {

	private CustomEventInterstitial.CustomEventInterstitialListener listener = null;

	private IncentivizedAd incentivizedAd;
	private String gameId = null;
	private String zoneId = null;
	private Map<String, Object> extras = null;

	// true when the last video was watched without skipping
	private boolean skipped;

	@Override
	protected void loadCustomInterstitialAd(Context context, final CustomEventInterstitial.CustomEventInterstitialListener listener, Map<String, Object> localExtras,
			JSONObject serverExtras) {

		this.listener = listener;

		try {

			// A missing key makes get throw JSONException, which the catch reports as
			// INTERNAL_ERROR; only a value that is not a String reaches this configuration error.
			if ((serverExtras.get("gameId") == null) || !(serverExtras.get("gameId") instanceof String)) {
				this.listener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
				return;
			}

			gameId = serverExtras.getString("gameId");
			zoneId = serverExtras.getString("zoneId");

			Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - loadCustomInterstitialAd - gameId = " + gameId + " - zoneId = " + zoneId);

			extras = new HashMap<String, Object>();
			// Local extras go in first, so the server's gameId and zoneId overwrite any local
			// entries with those keys.
			extras.putAll(localExtras);
			extras.put("gameId", gameId);
			extras.put("zoneId", zoneId);

			// A context that is not an Activity throws ClassCastException, which ends in
			// INTERNAL_ERROR.
			UnityAds.init((Activity) context, gameId, this);
			UnityAds.changeActivity((Activity) context);
			UnityAds.setListener(this);

			if (localExtras.containsKey("incentivized")) {
				Object incentivized = localExtras.get("incentivized");
				if (incentivized instanceof IncentivizedAd) {
					incentivizedAd = (IncentivizedAd) incentivized;
					if (localExtras.containsKey("userId")) {
						// String concatenation turns a null userId into the text "null".
						extras.put("sid", "" + localExtras.get("userId"));
					}
				}
			}

			if (UnityAds.canShowAds()) {
				this.listener.onInterstitialLoaded();
			}

		} catch (Exception e) {
			Logger.error("MoPub", "error instanciando UnityAds", e);
			this.listener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
		}

	}

	@Override
	protected void showInterstitial() {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - showInterstitial");

		if (UnityAds.canShow() && UnityAds.canShowAds()) {
			UnityAds.setZone(zoneId);
			UnityAds.show(extras);
		} else {
			listener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
		}

	}

	@Override
	protected void onInvalidate() {
		// Without the incentivized ad, a later onHide reports the dismissal but grants no reward.
		incentivizedAd = null;
	}

	public void onHide() {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - onHide");

		listener.onInterstitialDismissed();

		if (incentivizedAd != null) {
			if (skipped) {
				incentivizedAd.reward();
			}
		}

	}

	public void onShow() {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - onShow");

		listener.onInterstitialShown();
	}

	public void onVideoStarted() {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - onVideoStarted");

	}

	public void onVideoCompleted(String rewardItemKey, boolean skipped) {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - onVideoCompleted (" + rewardItemKey + ", " + skipped + ")");

		// This stores the inverse of the SDK flag, so onHide rewards only when the SDK reported
		// the video as not skipped.
		this.skipped = !skipped;

	}

	public void onFetchCompleted() {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - onFetchCompleted");

		if (UnityAds.canShow() && UnityAds.canShowAds()) {
			listener.onInterstitialLoaded();
		} else {
			listener.onInterstitialFailed(MoPubErrorCode.NO_FILL);
		}
	}

	public void onFetchFailed() {

		Logger.debug("mopub ads", "UnityAdsIncentivizedInterstitial - onFetchFailed");
		listener.onInterstitialFailed(MoPubErrorCode.NO_FILL);

	}

}
