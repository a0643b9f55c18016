/*
 * Gives concrete controllers empty AdListener callbacks and a request builder that marks the
 * emulator as a test device.
 */
package com.drabenex.admob.controller;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public abstract class AdMobBaseController implements AdListener {

	protected AdRequest getAdRequest() {
		// A new request is built on every call.
		AdRequest request = new AdRequest();
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		return request;
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

}
