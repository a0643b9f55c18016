// Stand-in for the Mobclix SDK (not served by any registry): what a Mobclix ad view reports to.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

    void onSuccessfulLoad(MobclixAdView view);

    void onFailedLoad(MobclixAdView view, int errorCode);

    String keywords();

    String query();

    void onAdClick(MobclixAdView view);

    void onCustomAdTouchThrough(MobclixAdView view, String url);

    boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode);
}
