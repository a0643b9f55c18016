/*
 * Handles failed billing responses by delegating to the shared API handler and rethrowing any HTTP
 * 4xx client error as a BillingException, leaving other exceptions from the base handler
 * unchanged.
 */
package com.drabenex.billing.datasource.errorhandler;

import com.drabenex.tools.api.errorhandler.APIErrorHandler;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.HttpClientErrorException;

public class BillingErrorHandler extends APIErrorHandler {

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        try {
            super.handleError(response);
        } catch (HttpClientErrorException httpclientexception) {
            throw new BillingException(httpclientexception);
        }
    }
}
