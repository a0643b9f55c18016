/*
 * Narrows the shared API error handling: the parent handler decides what counts as an error, and
 * only its client-error exception is wrapped again.
 */
package com.drabenex.gamescommon.datasource.errorhandler;

import com.drabenex.tools.api.errorhandler.APIErrorHandler;
import com.drabenex.tools.api.exception.BaseAPIException;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Client errors of the common API become BaseAPIException carrying the body's app code.
 */
public class CommonErrorHandler extends APIErrorHandler {

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        try {
            // Any other exception from the parent propagates unchanged, and if the parent returns
            // normally this method returns normally too.
            super.handleError(response);
        } catch (HttpClientErrorException e) {
            throw new BaseAPIException(e);
        }
    }
}
