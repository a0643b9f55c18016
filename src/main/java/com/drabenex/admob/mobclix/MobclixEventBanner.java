/*
 * AdMob custom-event banner that delegates to MobclixContainer. Each request builds a fresh
 * container for the activity and starts loading, and destroy() stops the most recent one. The
 * label, server parameter, size and extras are not used.
 */
package com.drabenex.admob.mobclix;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class MobclixEventBanner implements CustomEventBanner {
	
    private MobclixContainer mMobclixContainer;

	@Override
	public void requestBannerAd(CustomEventBannerListener listener,
	        Activity activity, String label, String serverParameter,
	        AdSize size, MediationAdRequest mediationAdRequest,
	        Object customEventExtra) {

		mMobclixContainer = new MobclixContainer(activity, listener);
		mMobclixContainer.start();
	}

	@Override
	public void destroy() {
		if (mMobclixContainer != null){
			mMobclixContainer.stop();
		}
	}
}
