/*
 * Runs the link call in the background with the Facebook id and access token taken from the
 * FacebookManager, then routes the outcome to one of the protected hooks. Success calls
 * onLinkSuccess after the base onPostExecute. An API error with code ERROR_FACEBOOK_LINKED turns
 * off the base error display and calls onAlreadyLinked. Any other exception that is not a
 * FacebookException calls onLinkError, whose default calls clean on the FacebookManager. A
 * cancelled login becomes onLinkCancelled.
 */
package com.drabenex.gamescommon.task;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.social.facebook.FacebookException;
import com.drabenex.tools.social.facebook.FacebookManager;

/**
 * Signs in to Facebook and links that account to the signed-in user. Host A runs the task; H is
 * the screen that asked for the link. Subclasses hook the outcomes.
 */
public class LinkFacebookAsyncTask<A, H> extends FacebookAsyncTask<A, UserDTO> {

    /**
     * App code of "this Facebook account is already linked".
     */
    public static final int ERROR_FACEBOOK_LINKED = 601;

    protected final LoginDataSource mLoginDataSource;
    protected final CredentialsManager mCredentialsManager;
    protected final AnalyticsLogger mAnalyticsLogger;
    protected final String mFrom;

    public LinkFacebookAsyncTask(String loadingString, FacebookManager facebookManager, LoginDataSource loginDataSource,
            CredentialsManager credentialsManager) {
        // The short form leaves the analytics logger and the from label null.
        this(loadingString, facebookManager, loginDataSource, credentialsManager, null, null);
    }

    public LinkFacebookAsyncTask(String loadingString, FacebookManager facebookManager, LoginDataSource loginDataSource,
            CredentialsManager credentialsManager, AnalyticsLogger analyticsLogger, String from) {
        super(loadingString, facebookManager);
        mLoginDataSource = loginDataSource;
        mCredentialsManager = credentialsManager;
        mAnalyticsLogger = analyticsLogger;
        mFrom = from;
    }

    @Override
    protected UserDTO doTaskInBackground() throws Exception {
        // Reads the id and token from mFacebookManager when the background work runs, not when the
        // task is built.
        return mLoginDataSource.linkFacebook(mFacebookManager.getID(), mFacebookManager.getAccessToken());
    }

    @Override
    protected void onPostExecute(A currentHost, UserDTO result) {
        super.onPostExecute(currentHost, result);
        onLinkSuccess(currentHost);
    }

    @Override
    protected void onException(A currentHost, Exception e) {
        // Example: a BaseAPIException with code 601 counts as already linked; any other code, or
        // any other exception type, does not.
        boolean alreadyLinked = e instanceof BaseAPIException && ((BaseAPIException) e).getCode() == ERROR_FACEBOOK_LINKED;
        if (alreadyLinked) {
            // Switched off before the base onException runs, so that call already sees the changed
            // setting.
            setShowError(false);
        }
        super.onException(currentHost, e);
        if (alreadyLinked) {
            onAlreadyLinked();
        } else if (!(e instanceof FacebookException)) {
            onLinkError(currentHost, mFacebookManager);
        }
    }

    @Override
    protected void onLoginCancelled() {
        onLinkCancelled();
    }

    protected void onLinkSuccess(A activity) {
    }

    /**
     * Default reaction to a failed link; an override that skips super also skips the call to
     * clean.
     */
    protected void onLinkError(A activity, FacebookManager facebookManager) {
        facebookManager.clean();
    }

    protected void onAlreadyLinked() {
    }

    @Override
    protected void onAuthenticationFailed(String error) {
        super.onAuthenticationFailed(error);
    }

    protected void onLinkCancelled() {
    }
}
