/*
 * Builds and holds the one ProductDataSource instance, wiring its client, context and collaborator
 * singletons by hand in init_ and then running afterInject.
 */
package com.drabenex.billing.datasource;

import android.content.Context;
import android.view.View;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.tools.api.datasource.URLManager_;

public final class ProductDataSource_
    extends ProductDataSource
{

    private Context context_;

    private ProductDataSource_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Does nothing for instances made by getInstance_, since they hold the application context,
     * which is not an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof android.app.Activity) {
            ((LoginDataSource_) mLoginDataSource).afterSetContentView_();
            ((CredentialsManager_) mCredentialsManager).afterSetContentView_();
            ((URLManager_) mURLManager).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        android.app.Activity activity_ = ((android.app.Activity) context_);
        return activity_.findViewById(id) ;
    }

    /**
     * The first call creates the instance with the application context; later calls return that
     * instance and ignore their argument.
     */
    public static ProductDataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new ProductDataSource_(context.getApplicationContext());
        }
        return instance_;
    }

    private void init_() {
        if (context_ instanceof android.app.Activity) {
            android.app.Activity context_ = ((android.app.Activity) this.context_) ;
        }
        // The client must exist before afterInject runs, because afterInject sets the RestTemplate
        // on it.
        mApiClient = new ProductClient_();
        mContext = context_;
        mLoginDataSource = LoginDataSource_.getInstance_(context_);
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mURLManager = URLManager_.getInstance_(context_);
        afterInject();
    }

    /**
     * Empty, so the singleton keeps the context it was created with.
     */
    public void rebind(Context context) {
    }

    private static ProductDataSource_ instance_;

}
