/*
 * Adapts MoPub's interstitial loading hook: it wraps the server extras map in a JSONObject with
 * the same keys and string values and passes it, with the other arguments unchanged, to the
 * subclass's loadCustomInterstitialAd.
 */
package com.drabenex.mopubads.custom;

import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;

import java.util.Map;

import org.json.JSONObject;

/**
 * MoPub custom interstitial that hands its subclass the server extras as a JSONObject.
 */
public abstract class BaseCustomEventInterstitial extends CustomEventInterstitial {

	@Override
	protected void loadInterstitial(Context context, CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		loadCustomInterstitialAd(context, listener, localExtras, new JSONObject(serverExtras));
	}

	protected abstract void loadCustomInterstitialAd(Context context, CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, JSONObject serverExtras);
}
