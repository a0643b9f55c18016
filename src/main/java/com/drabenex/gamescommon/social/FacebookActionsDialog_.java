/*
 * Injects six beans into FacebookActionsDialog, each looked up with getInstance_ for the hosting
 * activity before the base onCreate runs.
 */
package com.drabenex.gamescommon.social;

import android.os.Bundle;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.social.facebook.FacebookManager_;

public final class FacebookActionsDialog_ extends FacebookActionsDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the fields are set by the time the base class's
        // onCreate runs.
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        mCredentialsManager = CredentialsManager_.getInstance_(getActivity());
        mErrorMapper = ErrorMapper_.getInstance_(getActivity());
        mFacebookActions = FacebookActions_.getInstance_(getActivity());
        mFacebookManager = FacebookManager_.getInstance_(getActivity());
        mLoginDataSource = LoginDataSource_.getInstance_(getActivity());
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
    }

}
