// Stand-in for the SmartAdServer SDK (not served by any registry): the full-screen view.
package com.smartadserver.android.library.ui;

import android.content.Context;

public class SASInterstitialView extends SASAdView {

    public SASInterstitialView(Context context) {
        super(context);
    }
}
