/*
 * Maps a failed sign-in or sign-up to a string resource. The error body's app code is looked up
 * first, then the HTTP status, then the generic login-failed text.
 */
package com.drabenex.gamescommon.login.datasource.errorhandler;

import android.util.SparseIntArray;

import com.drabenex.R;
import com.drabenex.tools.api.exception.BaseAPIException;

import org.springframework.web.client.HttpStatusCodeException;

/**
 * A refused sign-in or sign-up. The app code of the error body picks the text; a body without a
 * known code falls back to the text for its HTTP status.
 */
public class LoginException extends BaseAPIException {

    private static final long serialVersionUID = 1L;

    public static final int ERROR_EMAIL_REGISTERED = 200;
    public static final int ERROR_USERNAME_TAKEN = 201;
    public static final int ERROR_INVALID_USERNAME = 202;
    public static final int ERROR_MISSING_FIELD = 203;
    public static final int ERROR_LOGIN_FAILED = 600;

    /**
     * One table holds both kinds of key: the app codes 200–203 and 600, and the HTTP statuses 400,
     * 401 and 409.
     */
    private static final SparseIntArray messages = new SparseIntArray();

    static {
        messages.put(ERROR_EMAIL_REGISTERED, R.string.email_already_registered);
        messages.put(ERROR_USERNAME_TAKEN, R.string.username_already_registered);
        messages.put(ERROR_INVALID_USERNAME, R.string.error_invalid_user_message);
        messages.put(ERROR_MISSING_FIELD, R.string.error_field_required);
        messages.put(ERROR_LOGIN_FAILED, R.string.login_failed);
        messages.put(400, R.string.error_field_required);
        messages.put(401, R.string.login_failed);
        messages.put(409, R.string.email_already_registered);
    }

    public LoginException(HttpStatusCodeException cause) {
        super(cause);
    }

    @Override
    public int getErrorMessage() {
        // SparseIntArray.get returns 0 for a missing key, and 0 is never a valid resource id, so 0
        // here means no entry. Example: code 201 gives the username-taken text, while code 999
        // with status 409 falls through to the e-mail-registered text.
        int message = messages.get(getCode());
        return message != 0 ? message : getDefaultErrorMessage();
    }

    @Override
    public int getDefaultErrorMessage() {
        // Status 401 gives login_failed. A status missing from the table, such as 500, also gives
        // login_failed through the default argument.
        return messages.get(getStatusCode(), R.string.login_failed);
    }
}
