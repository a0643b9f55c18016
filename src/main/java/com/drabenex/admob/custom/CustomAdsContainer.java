/*
 * Shows a custom full-screen ad as a dialog that holds either an image or a web view, and reports
 * close and click actions to a listener. onCreate must run, through show, before either setAd
 * overload, because both use the views it looks up. When the ad parameters ask for a forced wait,
 * the close button is hidden for 3000 ms after setAd. The back key is also ignored until 3000 ms
 * after construction. Detaching from the window drops the parameters and recycles the image
 * bitmap.
 */
package com.drabenex.admob.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.drabenex.admob.R;

public class CustomAdsContainer extends Dialog implements View.OnClickListener {

	private ImageView imageAd;
	private Button closeButton;
	private ViewGroup webContainer;
	private CustomAdParameters adParameters;
	private CustomAdClickListener cListener;
	private long startedTime;
	private Bitmap imageBitmap;
	/**
	 * This delay in milliseconds is used both to re-show the close button and to check the back
	 * key.
	 */
	private static long FORCE_WAIT_TIME = 3000l;

	public CustomAdsContainer(Context context, CustomAdClickListener cListener) {
		super(context, R.style.CustomDialogAdMobs);
		this.cListener = cListener;
		// Elapsed realtime keeps counting through wall-clock changes, and this mark is taken at
		// construction, not when the dialog is shown.
		startedTime = SystemClock.elapsedRealtime();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interstitial_container);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setCancelable(true);
		// Back can still cancel, but taps outside the dialog do not.
		setCanceledOnTouchOutside(false);
		imageAd = (ImageView) findViewById(R.id.ad_image);
		closeButton = (Button) findViewById(R.id.ad_close_button);
		imageAd.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		webContainer = (ViewGroup) findViewById(R.id.ad_web_container);
	}

	@Override
	public void onClick(View v) {
		// Only the close button and the image have this listener, so the else branch handles image
		// taps by opening the ad link in a view intent.
		if (v == closeButton) {
			cListener.onAdCanceled();
			dismiss();
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(adParameters.getLink()));
			getContext().startActivity(i);
			dismiss();
			cListener.onAdClicked();
		}
	}

	@Override
	public void onBackPressed() {
		// The default handling cancels the dialog, and then the listener is told.
		super.onBackPressed();
		cListener.onAdCanceled();

	}

	public void setAd(CustomAdParameters adParameters, Bitmap imageBitmap) {
		this.adParameters = adParameters;
		webContainer.setVisibility(View.GONE);
		imageAd.setVisibility(View.VISIBLE);
		this.imageBitmap = imageBitmap;
		imageAd.setImageBitmap(this.imageBitmap);
		preventDismissIfNeeded();
	}

	public void setAd(CustomAdParameters adParameters, WebView webAd) {
		this.adParameters = adParameters;
		imageAd.setVisibility(View.GONE);
		// Clearing first leaves only the newest web view when the dialog is reused.
		webContainer.removeAllViews();
		webContainer.addView(webAd);
		webContainer.setVisibility(View.VISIBLE);
		preventDismissIfNeeded();
	}
	
	private void preventDismissIfNeeded() {
		boolean forceWait = adParameters.getForceWait();
		if(forceWait) {
			closeButton.setVisibility(View.GONE);
			// For example, a setAd call at time t keeps the button hidden until t plus 3000 ms,
			// and the runnable runs on the calling thread's looper.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					closeButton.setVisibility(View.VISIBLE);
				}
			}, FORCE_WAIT_TIME);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean forceWait = adParameters.getForceWait();
		// Under a forced wait, the back key closes the ad and consumes the event only after more
		// than 3000 ms since construction, and returns false before then. Otherwise the default
		// dialog handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && forceWait) {
			long totalTime = SystemClock.elapsedRealtime() - startedTime;
			if(totalTime > FORCE_WAIT_TIME) {
				cListener.onAdCanceled();
				dismiss();
				return true;
			}
			else {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDetachedFromWindow() {
		destroy();
		super.onDetachedFromWindow();
	}
	
	public void destroy() {
		this.adParameters = null;
		// The isRecycled check lets destroy run more than once without recycling twice.
		if(this.imageBitmap != null && !imageBitmap.isRecycled()) {
			this.imageBitmap.recycle();
		}
		this.imageBitmap = null;
	}

	public static interface CustomAdClickListener {
		void onAdClicked();

		void onAdCanceled();
	}
}
