/*
 * Subclass of ChangeImageDialog that supplies its collaborators: each instance keeps a Context and
 * fills the inherited login, error-mapping, analytics, common-data, credentials and Facebook
 * fields from each type's getInstance_ for that context. Construction and rebind both run the same
 * wiring.
 */
package com.drabenex.gamescommon.profile.image;

import android.content.Context;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.social.facebook.FacebookManager_;

public final class ChangeImageDialog_
    extends ChangeImageDialog
{
    private Context context_;

    private ChangeImageDialog_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call; the constructor is private, so this is the only way to
     * create one.
     */
    public static ChangeImageDialog_ getInstance_(Context context) {
        return new ChangeImageDialog_(context);
    }

    private void init_() {
        mLoginDataSource = LoginDataSource_.getInstance_(context_);
        mErrorMapper = ErrorMapper_.getInstance_(context_);
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(context_);
        mCommonDataSource = CommonDataSource_.getInstance_(context_);
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mFacebookManager = FacebookManager_.getInstance_(context_);
    }

    /**
     * Replaces the stored context and fetches all six dependencies again for the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
