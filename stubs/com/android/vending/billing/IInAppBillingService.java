// Stand-in for Google Play's in-app billing service (IInAppBillingService, API 3), which cannot be
// reached here. It answers every request with BILLING_UNAVAILABLE (3): nothing can be bought and
// no purchase is ever reported as paid.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

public class IInAppBillingService {

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public static IInAppBillingService connect(Context context) {
        return new IInAppBillingService();
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * RESPONSE_CODE holds the answer; BUY_INTENT (a PendingIntent) is never given.
     */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        return bundle;
    }
}
