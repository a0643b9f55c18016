/*
 * Receives Amazon in-app purchase responses and a notice when the purchasing SDK becomes
 * available.
 */
package com.drabenex.gamescommon.amazon;

import com.amazon.inapp.purchasing.PurchaseResponse;

public interface AmazonPurchasingListener
{
    public void onPurchaseResponse(PurchaseResponse response);

    public void onSdkAvailable();
}
