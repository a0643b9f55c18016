package com.drabenex.tools.api.exception;

import com.drabenex.tools.errormapper.IErrorException;
import com.google.gson.Gson;

import org.springframework.web.client.HttpStatusCodeException;

/**
 * An error answered by the API. The code is the app code of the error body
 * {"code":int,"message":".."}; without a readable body it is the HTTP status.
 */
public class BaseAPIException extends RuntimeException implements IErrorException {

    private static final long serialVersionUID = 1L;

    private final int code;

    private final int statusCode;

    private static class ErrorBody {
        Integer code;
        String message;
    }

    public BaseAPIException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.statusCode = 0;
    }

    public BaseAPIException(HttpStatusCodeException cause) {
        super(cause.getMessage(), cause);
        this.statusCode = cause.getStatusCode().value();
        ErrorBody body = null;
        try {
            body = new Gson().fromJson(cause.getResponseBodyAsString(), ErrorBody.class);
        } catch (RuntimeException e) {
            // not a JSON error body: the HTTP status stands for the code
        }
        this.code = (body != null && body.code != null) ? body.code : statusCode;
    }

    @Override
    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 0 means "no own text": the ErrorMapper then uses its registered or default text.
     */
    @Override
    public int getErrorMessage() {
        return getDefaultErrorMessage();
    }

    @Override
    public int getDefaultErrorMessage() {
        return 0;
    }
}
