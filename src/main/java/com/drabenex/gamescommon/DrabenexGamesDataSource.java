package com.drabenex.gamescommon;

import android.content.Context;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.tools.api.datasource.APIDataSource;

import org.androidannotations.annotations.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * Base of the games' API data sources: requests carry the signed-in user's session cookie, and
 * an expired session is renewed once by signing in again with the stored credentials.
 */
public abstract class DrabenexGamesDataSource extends APIDataSource {

    @Bean
    protected CredentialsManager mCredentialsManager;

    @Bean
    protected LoginDataSource mLoginDataSource;

    protected CredentialsManager getCredentialsManager() {
        return mCredentialsManager;
    }

    protected LoginDataSource getLoginDataSource() {
        return mLoginDataSource;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    protected String getStoredCookie() {
        return getCredentialsManager().getCookie();
    }

    @Override
    protected boolean doRelogin() {
        return getLoginDataSource().doRelogin();
    }

    /**
     * The client gets its template once, when wired; its root URL is set at the same time.
     */
    @Override
    protected RestTemplate getRestTemplate() {
        refreshBaseURL();
        return super.getRestTemplate();
    }
}
