/*
 * Callbacks ProductBilling sends to its registered observer: whether billing and subscriptions are
 * supported, the state of confirmed purchases, failed purchase requests, and exceptions raised
 * while confirming a purchase.
 */
package com.drabenex.billing;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public interface IProductBillingObserver
{
	void onBillingChecked(boolean supported);

	void onSuscriptionChecked(boolean supported);

	void onPurchaseNotification(String productId, Transaction.PurchaseState purchaseState);

	void onPurchaseError(String productId, BillingRequest.ResponseCode response);

	void onPurchaseException(Exception exception);
}
