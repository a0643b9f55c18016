package com.drabenex.tools.api.exception;

import org.springframework.web.client.HttpStatusCodeException;

/**
 * The API answered with a server error (5xx).
 */
public class ServerException extends BaseAPIException {

    private static final long serialVersionUID = 1L;

    public ServerException(HttpStatusCodeException cause) {
        super(cause);
    }
}
