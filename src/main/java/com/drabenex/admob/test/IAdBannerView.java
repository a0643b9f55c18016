/*
 * Operations a test screen needs from an ad banner view: start and stop banner ads, show the
 * buy-pro banner, and load and then show an interstitial.
 */
package com.drabenex.admob.test;

import android.app.Activity;

public interface IAdBannerView
{
	public void start(Activity activity);

	public void stop();

	public void showOnlyBuyPro(Activity activity);

	public void loadInterstitial(Activity activity);

	public void showInterstitial();

}
