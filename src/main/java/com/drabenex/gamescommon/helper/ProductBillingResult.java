package com.drabenex.gamescommon.helper;

/**
 * The store's answer to a billing request, with the in-app billing response codes (0 ok,
 * 1 cancelled by the user, 3 billing unavailable, 6 error, 7 already owned).
 */
public class ProductBillingResult {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;

    private final int response;
    private final String productId;

    public ProductBillingResult(int response, String productId) {
        this.response = response;
        this.productId = productId;
    }

    public int getResponse() {
        return response;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSuccess() {
        return response == RESULT_OK;
    }
}
