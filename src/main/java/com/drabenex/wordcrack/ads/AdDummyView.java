/*
 * A placeholder banner view that fills the ad slot as an empty FrameLayout and accepts every
 * IAdBannerView call without doing anything. Layouts can host it wherever a real banner is
 * expected, and no ad is ever loaded or shown.
 */
package com.drabenex.wordcrack.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdDummyView extends FrameLayout implements IAdBannerView {

	public AdDummyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public AdDummyView(Context context){
        super(context);
    }

	@Override
	public void start(Activity nativeActivity) {
		
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void loadInterstitial(Activity nativeActivity, IInterstitialListener interstitialListener) {
		
	}

	@Override
	public void showOnlyBuyPro(Activity nativeActivity) {
		
	}

	@Override
	public void showInterstitial() {
		
	}

	/**
	 * Always false, so callers that check for a loaded interstitial before showing one never get
	 * to show it.
	 */
	@Override
	public boolean interstitialIsLoaded() {		
		return false;
	}

}
