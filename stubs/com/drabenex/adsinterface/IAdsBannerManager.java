// Stand-in for the ads SDK's banner interface (ad services are not rebuilt here).
package com.drabenex.adsinterface;

import android.app.Activity;

public interface IAdsBannerManager {

    void start(Activity activity, String adUnitId);

    void stop();

    void destroy();
}
