// Stand-in for the Mobclix SDK (not served by any registry): an ad view. It shows nothing; each
// request is answered on the main thread as a failed load (no ad to serve).
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MobclixAdView extends FrameLayout {

    /** The error code for a request that found no ad. */
    public static final int NO_AD_AVAILABLE = -503;

    private final List<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
    private boolean paused;

    public MobclixAdView(Context context) {
        super(context);
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        listeners.add(listener);
    }

    public void getAd() {
        paused = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    for (MobclixAdViewListener listener : listeners) {
                        listener.onFailedLoad(MobclixAdView.this, NO_AD_AVAILABLE);
                    }
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
