// Stand-in for the ads SDK's placeholder interstitial: loads nothing and shows nothing, so every
// load fails and every show reports failure (no ad service here).
package com.drabenex.adsinterface.dummy;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabenex.adsinterface.IAdsInterstitialManager;

public class AdDummyInterstitialView extends View implements IAdsInterstitialManager {

    public AdDummyInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadInterstitial(Activity activity, IInterstitialLoadListener listener, String adUnitId) {
        listener.onFailed();
    }

    @Override
    public void showInterstitial(IInterstitialShowListener listener) {
        listener.onFailed();
    }

    @Override
    public void destroy() {
    }
}
