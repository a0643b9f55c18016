// Stand-in for the ads SDK's interstitial interface (ad services are not rebuilt here).
package com.drabenex.adsinterface;

import android.app.Activity;

public interface IAdsInterstitialManager {

    void loadInterstitial(Activity activity, IInterstitialLoadListener listener, String adUnitId);

    void showInterstitial(IInterstitialShowListener listener);

    void destroy();

    interface IInterstitialLoadListener {
        void onSuccess();

        void onFailed();

        void onDismiss();

        void onLeaveApplication();
    }

    interface IInterstitialShowListener {
        void onFailed();
    }
}
