// Stand-in for the Mobclix SDK (not served by any registry): the 300x50 banner view.
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {

    public MobclixMMABannerXLAdView(Context context) {
        super(context);
    }
}
