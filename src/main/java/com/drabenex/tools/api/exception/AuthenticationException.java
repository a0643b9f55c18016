package com.drabenex.tools.api.exception;

import org.springframework.web.client.HttpStatusCodeException;

/**
 * The API answered 401: the session is missing or expired.
 */
public class AuthenticationException extends BaseAPIException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(HttpStatusCodeException cause) {
        super(cause);
    }
}
