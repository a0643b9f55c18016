package com.drabenex.admob.smartads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the SmartAds placement from the mediation server parameter, a JSON object with siteId,
 * pageId and formatId. A missing or malformed value throws.
 */
public class SmartAdsHelper {

	private final int siteId;
	private final String pageId;
	private final int formatId;

	public SmartAdsHelper(String serverParameter) throws JSONException {
		JSONObject json = new JSONObject(serverParameter);
		siteId = json.getInt("siteId");
		pageId = json.getString("pageId");
		formatId = json.getInt("formatId");
	}

	public int getSiteId() {
		return siteId;
	}

	public String getPageId() {
		return pageId;
	}

	public int getFormatId() {
		return formatId;
	}
}
