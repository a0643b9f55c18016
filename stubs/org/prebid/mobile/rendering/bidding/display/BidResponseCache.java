// Stand-in for the Prebid Mobile SDK (not served here): bid responses kept by id for a later render.
package org.prebid.mobile.rendering.bidding.display;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import java.util.HashMap;
import java.util.Map;

public class BidResponseCache {

    private static final BidResponseCache INSTANCE = new BidResponseCache();

    private final Map<String, BidResponse> responses = new HashMap<String, BidResponse>();

    public static BidResponseCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putBidResponse(String id, BidResponse response) {
        responses.put(id, response);
    }

    /** Targeting keywords of a cached response; this stand-in caches none. */
    public synchronized Map<String, String> getKeywords(String id) {
        return null;
    }
}
