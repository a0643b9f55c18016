package ly.warp.sdk.campaign;

import java.util.ArrayList;

import ly.warp.sdk.WarpConstants;
import ly.warp.sdk.WarpJSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The campaigns of a context answer: its "context" (an object, or a string holding one) lists them
 * under the offers micro app's id. An answer without them gives an empty list.
 */
public class CampaignList extends ArrayList<Campaign> {

	public CampaignList(JSONObject json) {
		JSONObject context = WarpJSONParser.getJSONFromString(json.optString("context", null));
		JSONArray campaigns = context == null ? null : context.optJSONArray(WarpConstants.MICROAPP_CAMPAIGNS);
		for (int i = 0; campaigns != null && i < campaigns.length(); i++) {
			JSONObject campaign = campaigns.optJSONObject(i);
			if (campaign != null) {
				add(new Campaign(campaign));
			}
		}
	}
}
