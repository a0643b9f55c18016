/*
 * Wraps one Mobclix XL banner view and turns its ad lifecycle callbacks into AdMob custom-event
 * banner callbacks. The constructor builds the view, registers itself as the view's listener and
 * sizes it. start() asks the SDK for an ad, and the SDK then calls onSuccessfulLoad or
 * onFailedLoad, which forward to the stored banner listener, while stop() pauses the view.
 * keywords() and query() give the SDK fixed targeting strings, and clicks are passed on as AdMob
 * clicks.
 */
package com.drabenex.admob.mobclix;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class MobclixContainer implements MobclixAdViewListener
{

	private MobclixMMABannerXLAdView addView;

	private CustomEventBannerListener listener;

	public MobclixContainer(Context context, CustomEventBannerListener listener)
	{
		addView = new MobclixMMABannerXLAdView(context);
		addView.setTag("adspace");
		addView.addMobclixAdViewListener(this);
		// Width wraps the content and height is fixed at 50 dp converted to pixels for this
		// screen, so at density 2.0 the banner is 100 px tall.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dipsToPixels(50, context));
		params.gravity = Gravity.CENTER;
		addView.setLayoutParams(params);
		this.listener = listener;

	}

	/**
	 * Scales density-independent pixels by the display metrics and rounds to the nearest whole
	 * pixel; at density 1.5, 50 dp gives 75 px.
	 */
	private static int dipsToPixels(int dips, Context context)
	{
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		    dips, context.getResources().getDisplayMetrics()));
	}

	public void start()
	{
		Log.d("MOBCLIX", "Mobclix started");
		addView.getAd();
	}

	public void stop()
	{
		Log.d("MOBCLIX", "Mobclix stopped");
		addView.pause();
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView view)
	{
		Log.d("MOBCLIX", "Mobclix received ad");
		// Resumes the view, which stop() pauses, and then hands the view itself to AdMob to
		// display.
		addView.resume();
		listener.onReceivedAd(addView);
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode)
	{
		Log.d("MOBCLIX", "Mobclix failed to receive ad");
		listener.onFailedToReceiveAd();

	}

	@Override
	public String keywords()
	{
		return "scrabble,game";
	}

	@Override
	public String query()
	{
		return "query";
	}

	@Override
	public void onAdClick(MobclixAdView view)
	{
		listener.onClick();

	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView view, String url)
	{
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode)
	{
		return false;
	}
}
