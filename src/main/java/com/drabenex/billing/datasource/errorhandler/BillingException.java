/*
 * Billing-specific API exception, built either from a numeric error code or from an HTTP client
 * error, and always reporting the generic purchase error string whatever the code.
 */
package com.drabenex.billing.datasource.errorhandler;

import com.drabenex.billing.R;
import com.drabenex.tools.api.exception.BaseAPIException;

import org.springframework.web.client.HttpClientErrorException;

public class BillingException extends BaseAPIException {

    private static final long serialVersionUID = -6614555892365158967L;
    public static final int ERROR_INVALID_SIGNATURE = 100;
    /**
     * Codes are offsets from 100: this line and the next two evaluate to 801, 802 and 803.
     */
    public static final int ERROR_DUPLICATE_TRANSACTION = ERROR_INVALID_SIGNATURE + 701;
    public static final int ERROR_INVALID_RECEIPT = ERROR_INVALID_SIGNATURE + 702;
    public static final int ERROR_TRANSACTION = ERROR_INVALID_SIGNATURE + 703;

    public BillingException(int errorCode) {
        super(errorCode, null, null);
    }

    public BillingException(HttpClientErrorException httpclientexception) {
        super(httpclientexception);
    }

    @Override
    public int getDefaultErrorMessage() {
        return R.string.error_purchase;
    }

    /**
     * Final, so subclasses cannot replace the fixed message.
     */
    @Override
    public final int getErrorMessage() {
        return getDefaultErrorMessage();
    }
}
