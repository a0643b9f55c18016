/*
 * Fetches a custom ad's creative as either a decoded bitmap or a loaded WebView and hands one
 * result to a LoadResponseHandler. loadContent stores the handler and then starts one of the two
 * paths, and both paths end through takeHandler. Because takeHandler clears the handler, destroy
 * or an earlier result both leave later callbacks with nothing to deliver to.
 */
package com.drabenex.admob.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a custom ad's content: the image is fetched on a background thread, the page in a WebView.
 * The handler is told on the UI thread, once, unless the loader was destroyed first.
 */
public class CustomAdsContentLoader {

	private final FragmentActivity activity;
	private final CustomAdParameters adParameters;
	/**
	 * The pending receiver; null once a result has been handed out or destroy has run.
	 */
	private LoadResponseHandler handler;
	/**
	 * Set only by loadPage, so it stays null for image ads; destroy uses it to stop the load.
	 */
	private WebView webView;

	public CustomAdsContentLoader(FragmentActivity activity, CustomAdParameters adParameters) {
		this.activity = activity;
		this.adParameters = adParameters;
	}

	public void loadContent(LoadResponseHandler handler) {
		this.handler = handler;
		// imageUrl wins when both are set; CustomAdParameters refuses parameters with neither, so
		// webUrl is non-null here.
		if (adParameters.getImageUrl() != null) {
			loadImage(adParameters.getImageUrl());
		} else {
			loadPage(adParameters.getWebUrl());
		}
	}

	private void loadImage(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				Exception error = null;
				// A malformed URL or a network failure is caught below; decodeStream gives null
				// for data that is not an image, and that is turned into an IOException so the
				// handler still gets a failure.
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null) {
						error = new IOException("Not an image: " + url);
					}
				} catch (Exception e) {
					error = e;
				}
				final Bitmap image = bitmap;
				final Exception failure = error;
				// The result is posted to the UI thread, so the handler is taken and called on the
				// same thread as the WebView callbacks.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadResponseHandler h = takeHandler();
						if (h == null) {
							return;
						}
						if (failure != null) {
							h.contentLoadFailed(failure);
						} else {
							h.contentLoadCompleted(image);
						}
					}
				});
			}
		}, "custom-ad-image").start();
	}

	private void loadPage(String url) {
		webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String finishedUrl) {
				// Whichever of the two callbacks comes first takes the handler; a later one finds
				// null and does nothing.
				LoadResponseHandler h = takeHandler();
				if (h != null) {
					h.contentLoadCompleted(view);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LoadResponseHandler h = takeHandler();
				if (h != null) {
					h.contentLoadFailed(new IOException(description));
				}
			}
		});
		webView.loadUrl(url);
	}

	/**
	 * Reads and clears the handler, so only the first caller gets it and a second call returns
	 * null.
	 */
	private LoadResponseHandler takeHandler() {
		LoadResponseHandler h = handler;
		handler = null;
		return h;
	}

	/**
	 * An image thread already running is not stopped, but its result is dropped because the
	 * handler is gone.
	 */
	public void destroy() {
		handler = null;
		if (webView != null) {
			webView.stopLoading();
		}
	}

	public interface LoadResponseHandler {
		void contentLoadFailed(Exception e);

		void contentLoadCompleted(Bitmap b);

		void contentLoadCompleted(WebView wv);
	}
}
