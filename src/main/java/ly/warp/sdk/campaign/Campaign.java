package ly.warp.sdk.campaign;

import org.json.JSONObject;

/**
 * One offer of the offers micro app. Its page is opened by its session UUID; it expires at
 * "expires", in milliseconds since the epoch (0 when it has no expiry).
 */
public class Campaign {

	private final String sessionUUID;
	private final String title;
	private final String subtitle;
	private final String offerMessage;
	private final String imageUrl;
	private final String logoUrl;
	private final long expires;
	private final int action;

	public Campaign(JSONObject json) {
		sessionUUID = json.optString("session_uuid", null);
		title = json.optString("title", null);
		subtitle = json.optString("subtitle", null);
		offerMessage = json.optString("offer_message", null);
		imageUrl = json.optString("image_url", null);
		logoUrl = json.optString("logo_url", null);
		expires = json.optLong("expires");
		action = json.optInt("action");
	}

	public String getSessionUUID() {
		return sessionUUID;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getOfferMessage() {
		return offerMessage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public long getExpires() {
		return expires;
	}

	public int getAction() {
		return action;
	}
}
