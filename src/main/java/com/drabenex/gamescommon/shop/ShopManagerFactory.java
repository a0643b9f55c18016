/*
 * Returns ShopManager_.getInstance_, the same call ShopManager.getInstance makes.
 */
package com.drabenex.gamescommon.shop;

import android.content.Context;

public class ShopManagerFactory {

    public static ShopManager getInstance(Context context) {
        return ShopManager_.getInstance_(context);
    }
}
