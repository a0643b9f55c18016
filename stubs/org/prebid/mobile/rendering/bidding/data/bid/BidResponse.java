// Stand-in for the Prebid Mobile SDK (not served here): a Prebid Server bid response, read from its
// JSON; its id is the response's "id".
package org.prebid.mobile.rendering.bidding.data.bid;

import org.json.JSONException;
import org.json.JSONObject;

public class BidResponse {

    private final String id;

    public BidResponse(String json) throws JSONException {
        id = new JSONObject(json).getString("id");
    }

    public String getId() {
        return id;
    }
}
