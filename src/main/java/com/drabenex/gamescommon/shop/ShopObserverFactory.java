/*
 * Returns ShopManager_.getInstance_, seen only through its ShopObserver side.
 */
package com.drabenex.gamescommon.shop;

import android.content.Context;

public class ShopObserverFactory {

    public static ShopObserver create(Context context) {
        return ShopManager_.getInstance_(context);
    }
}
