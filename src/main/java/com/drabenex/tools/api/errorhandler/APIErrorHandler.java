/*
 * Lets the default handler throw for an error response, then catches its client and server
 * exceptions and rethrows them as the API's types; any other exception it throws passes through
 * unchanged.
 */
package com.drabenex.tools.api.errorhandler;

import com.drabenex.tools.api.exception.AuthenticationException;
import com.drabenex.tools.api.exception.ServerException;

import java.io.IOException;

import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * 401 becomes AuthenticationException (so APIDataSource re-logs in), 5xx ServerException; other
 * client errors stay HttpClientErrorException for the subclasses to rewrap.
 */
public class APIErrorHandler extends DefaultResponseErrorHandler {

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        try {
            super.handleError(response);
        } catch (HttpClientErrorException e) {
            if (e.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                throw new AuthenticationException(e);
            }
            // Any 4xx other than 401, such as 404, is rethrown as the same object, keeping its
            // status and body.
            throw e;
        } catch (HttpServerErrorException e) {
            throw new ServerException(e);
        }
    }
}
