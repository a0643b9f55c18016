// Stand-in for the Prebid Mobile SDK (not served here): loads and shows a full-screen bid. It renders
// nothing and fetches nothing, so each load is answered on the main thread as failed.
package org.prebid.mobile.rendering.bidding.display;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

public class InterstitialController {

    private InterstitialControllerListener listener;

    public InterstitialController(Context context, InterstitialControllerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdUnitConfiguration configuration, BidResponse bidResponse) {
        failLoad();
    }

    public void loadAd(String responseId, boolean isRewarded) {
        failLoad();
    }

    private void failLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialFailedToLoad(new AdException(AdException.INTERNAL_ERROR, "No renderer for this bid"));
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
