// Stand-in for the SmartAdServer SDK (not served by any registry): the banner view.
package com.smartadserver.android.library.ui;

import android.content.Context;

public class SASBannerView extends SASAdView {

    public SASBannerView(Context context) {
        super(context);
    }
}
