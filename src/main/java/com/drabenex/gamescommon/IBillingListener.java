/*
 * Four callbacks for a purchase's outcome: one for success, carrying the product id, and three for
 * kinds of failure.
 */
package com.drabenex.gamescommon;

import com.drabenex.gamescommon.helper.ProductBillingResult;

/**
 * Told the outcome of a purchase.
 */
public interface IBillingListener {

    void onApiVerificationException(Exception e);

    void onBillingUnsupported();

    void onPurchaseError(ProductBillingResult response);

    void onPurchaseSucceded(String productId);
}
