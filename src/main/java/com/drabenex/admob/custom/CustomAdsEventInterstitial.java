/*
 * Acts as an AdMob mediation custom interstitial. It parses server JSON into ad parameters, loads
 * image or web content, and shows it in a CustomAdsContainer dialog. requestInterstitialAd must
 * succeed before showInterstitial, which uses the activity, parameters and content stored there. A
 * failure goes back to the mediation listener when the parameters are missing, unparseable or not
 * applicable. The same happens when the activity is not a FragmentActivity, or when the loader
 * throws or reports failure. Clicks and cancels from the dialog reach the mediation listener as
 * leave-application and dismiss events.
 */
package com.drabenex.admob.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.WebView;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.json.JSONObject;

public class CustomAdsEventInterstitial implements
		CustomEventInterstitial, CustomAdsContainer.CustomAdClickListener {

	private CustomEventInterstitialListener listener;
	private Activity activity;
	private CustomAdsContainer cac;
	private Bitmap imageAd;
	private WebView webAd;
	private CustomAdParameters adParameters;
	private CustomAdsContentLoader customAdsLoader;

	@Override
	public void destroy() {
		// Only the loader is released here, while the dialog frees its own bitmap when it
		// detaches.
		if(this.customAdsLoader != null) {
			customAdsLoader.destroy();
		}
	}

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.d("Admob ads", "Requesting Custom Ad");
		
		this.activity = activity;
		this.listener = listener;
		// A null result covers both a null server parameter and a JSON or constructor error.
		this.adParameters = getParameters(serverParameter);
		if(this.adParameters == null) {
			listener.onFailedToReceiveAd();
		}
		else {
			if(!adParameters.areApplicable(activity)) {
				listener.onFailedToReceiveAd();
			}
			else {
				// The loader needs a FragmentActivity, so other activities are rejected before the
				// cast below.
				if(!(activity instanceof FragmentActivity)) {
					listener.onFailedToReceiveAd();
					Log.e("Admob ads", "Custom ads can only be called from a FragmentActivity!");
				}
				else {
					try {
						customAdsLoader = new CustomAdsContentLoader((FragmentActivity)activity, adParameters);
						customAdsLoader.loadContent(new CustomAdsContentLoader.LoadResponseHandler() {
							
							@Override
							public void contentLoadFailed(Exception e) {
								Log.d("Admob ads", "failed to load custom content: "+e.getMessage());
								listener.onFailedToReceiveAd();
							}
							
							@Override
							public void contentLoadCompleted(Bitmap b) {
								Log.d("Admob ads", "finished loading custom image");
								imageAd = b;
								// Each completion clears the other content type, so
								// showInterstitial shows whichever one arrived last.
								webAd = null;
								listener.onReceivedAd();
							}

							@Override
							public void contentLoadCompleted(WebView wv) {
								Log.d("Admob ads", "finished loading custom web content");
								webAd = wv;
								imageAd = null;
								listener.onReceivedAd();
							}
						});
					}
					catch(Exception e) {
						// Exceptions thrown while building the loader or starting the load are
						// reported as a failed ad instead of propagating.
						listener.onFailedToReceiveAd();
					}
				}
			}
		}
	}

	private CustomAdParameters getParameters(String serverParameter) {
		if (serverParameter != null) {
			try {
				return new CustomAdParameters(new JSONObject(serverParameter));
			} catch (Exception e) {
				Log.e("CustomAd", "Could not read ad parameters", e);
			}
		}
		return null;
	}

	@Override
	public void showInterstitial() {
		if(listener != null) {
			listener.onPresentScreen();
		}
		
		// The dialog is created once and reused, and show comes before setAd so that onCreate has
		// already looked up the container's views.
		if (cac == null) {
			cac = new CustomAdsContainer(activity, this);
			cac.show();
		} else {
			cac.show();
		}
		if (imageAd != null) {
			cac.setAd(adParameters, imageAd);
		} else {
			cac.setAd(adParameters, webAd);
		}
	}

	@Override
	public void onAdClicked() {
		if(listener != null) {
			cac.dismiss();
			// The click has opened the ad link outside the app, so mediation is told the user
			// left.
			listener.onLeaveApplication();
		}
	}

	@Override
	public void onAdCanceled() {
		if(listener != null) {
			listener.onDismissScreen();
		}
	}
}
