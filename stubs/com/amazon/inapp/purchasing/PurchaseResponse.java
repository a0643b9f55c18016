// Stand-in for the Amazon In-App Purchasing SDK's PurchaseResponse (the SDK is not available
// here). Only the type exists; no purchase ever produces one.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
}
