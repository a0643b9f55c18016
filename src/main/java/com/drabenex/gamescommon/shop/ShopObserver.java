package com.drabenex.gamescommon.shop;

import android.app.Activity;

/**
 * Told which activity is in front, so that a purchase can be started from it.
 */
public interface ShopObserver {

    void addListener(Activity activity);

    void removeListener(Activity activity);
}
