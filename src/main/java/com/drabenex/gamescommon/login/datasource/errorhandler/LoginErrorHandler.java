/*
 * Lets Spring's default handling raise the HTTP error, then wraps any 4xx client error as a
 * LoginException so callers get login-specific messages. Other errors, such as 5xx, pass through
 * unchanged.
 */
package com.drabenex.gamescommon.login.datasource.errorhandler;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Sign-in and sign-up answers 4xx (wrong password included) become LoginException.
 */
public class LoginErrorHandler extends DefaultResponseErrorHandler {

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        try {
            super.handleError(response);
        } catch (HttpClientErrorException e) {
            throw new LoginException(e);
        }
    }
}
