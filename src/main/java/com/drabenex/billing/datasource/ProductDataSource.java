/*
 * Serves billing data to the rest of the app as a singleton bean: it holds a ProductClient and
 * forwards product-list and purchase-confirmation calls to it. Injected credential, login and URL
 * beans supply the user id, login handling and base URL, and the base class reaches them through
 * the getters below. afterInject must run once the client exists so it gets the base class's
 * RestTemplate, and refreshBaseURL points it at the current server.
 */
package com.drabenex.billing.datasource;

import android.content.Context;

import com.drabenex.billing.datasource.dto.ConfirmationListDTO;
import com.drabenex.billing.datasource.dto.ProductListDTO;
import com.drabenex.billing.datasource.dto.TransactionInfo;
import com.drabenex.billing.datasource.errorhandler.BillingErrorHandler;
import com.drabenex.gamescommon.DrabenexGamesDataSource;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.tools.api.datasource.APIDataSource;
import com.drabenex.tools.api.datasource.URLManager;
import com.drabenex.tools.api.errorhandler.APIErrorHandler;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

@EBean(scope = Scope.Singleton)
public class ProductDataSource extends DrabenexGamesDataSource {

    @Bean
    protected CredentialsManager mCredentialsManager;
    @Bean
    protected LoginDataSource mLoginDataSource;
    @Bean
    protected URLManager mURLManager;

    protected ProductClient mApiClient;
    protected Context mContext;

    public void afterInject() {
        mApiClient.setRestTemplate(getRestTemplate());
    }

    @Override
    public void refreshBaseURL() {
        mApiClient.setRootUrl(mURLManager.getBaseURL());
    }

    @Override
    protected CredentialsManager getCredentialsManager() {
        return mCredentialsManager;
    }

    @Override
    protected LoginDataSource getLoginDataSource() {
        return mLoginDataSource;
    }

    /**
     * A new BillingErrorHandler is built on each call, so HTTP client errors surface as
     * BillingException.
     */
    @Override
    protected APIErrorHandler getErrorHandler() {
        return new BillingErrorHandler();
    }

    @Override
    protected Context getContext() {
        return mContext;
    }

    public ProductListDTO getProductList() {
        return mApiClient.getProductList();
    }

    /**
     * Unlike getProductList, this goes through doAuthenticatedRequest, and the user id is read
     * inside run, so it is the one current when the request executes.
     */
    public ConfirmationListDTO confirmTransaction(final String signedData, final String signature) {
        final TransactionInfo tInfo = new TransactionInfo(signedData, signature);
        return doAuthenticatedRequest(new APIDataSource.IAuthRequestRunnable<ConfirmationListDTO>() {
            @Override
            public ConfirmationListDTO run() {
                return mApiClient.confirmTransaction(mCredentialsManager.getUserId(), tInfo);
            }
        });
    }
}
