/*
 * Banner view for the test screen that plugs fixed banner and interstitial ids into the
 * BaseAdBannerView loading methods. Interstitial success, failure and dismissal are shown as short
 * toasts so each outcome is visible on screen, while leaving the application is ignored.
 */
package com.drabenex.admob.test;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.drabenex.admob.BaseAdBannerView;
import com.drabenex.admob.controller.AdMobInterstitialController;

public class AdTestView extends BaseAdBannerView implements IAdBannerView
{
	private static final String BANNER_ID = "YOUR_BANNER_ID";
	private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";

	public AdTestView(Context context)
	{
		super(context);
	}

	public AdTestView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void start(Activity activity)
	{
		start(activity, BANNER_ID);
	}

	@Override
	public void loadInterstitial(Activity activity)
	{
		// The anonymous listener uses this view's getContext(), so each toast is tied to the
		// context the view was inflated with.
		loadInterstitial(activity, INTERSTITIAL_ID, new AdMobInterstitialController.IInterstitialListener()
		{

			@Override
			public void onSuccess()
			{
				Toast.makeText(getContext(), "Interstitial load success", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailed()
			{
				Toast.makeText(getContext(), "Interstitial load failed", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onDismiss()
			{
				Toast.makeText(getContext(), "Interstitial dismiss", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLeaveApplication()
			{

			}

		});
	}

	@Override
	public void showOnlyBuyPro(Activity activity)
	{
		// Shows the buy-pro banner through the base class in place of an ad.
		showBuyProBanner(activity);
	}

	@Override
	public void showInterstitial()
	{
		super.showInterstitial();

	}

}
