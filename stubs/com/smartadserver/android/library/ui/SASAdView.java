// Stand-in for the SmartAdServer SDK (not served by any registry): an ad view that loads the ad of a
// site, page and format. It shows nothing; each load is answered on the main thread as failed (no ad
// to serve).
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class SASAdView extends FrameLayout {

    private boolean destroyed;

    public SASAdView(Context context) {
        super(context);
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target,
            final AdResponseHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    handler.adLoadingFailed(new Exception("No ad for this placement"));
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }

    public interface AdResponseHandler {
        void adLoadingCompleted();

        void adLoadingFailed(Exception e);
    }
}
