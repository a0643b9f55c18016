package com.drabenex.admob.custom;

import android.app.Activity;
import android.content.res.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of a custom ad, from the mediation server parameter: the content (imageUrl, or webUrl
 * for a page), the link a tap opens, whether the ad forces a wait before it can be closed, and
 * optionally the orientation ("portrait" or "landscape") that the content is made for.
 */
public class CustomAdParameters {

	private final String link;
	private final boolean forceWait;
	private final String imageUrl;
	private final String webUrl;
	private final String orientation;

	public CustomAdParameters(JSONObject json) throws JSONException {
		link = json.getString("link");
		forceWait = json.optBoolean("forceWait", false);
		imageUrl = json.optString("imageUrl", null);
		webUrl = json.optString("webUrl", null);
		orientation = json.optString("orientation", null);
		if (imageUrl == null && webUrl == null) {
			throw new JSONException("A custom ad needs an imageUrl or a webUrl");
		}
	}

	public String getLink() {
		return link;
	}

	public boolean getForceWait() {
		return forceWait;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	/**
	 * An ad made for one orientation applies only while the activity is in it.
	 */
	public boolean areApplicable(Activity activity) {
		if (orientation == null) {
			return true;
		}
		boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		return orientation.equals(landscape ? "landscape" : "portrait");
	}
}
