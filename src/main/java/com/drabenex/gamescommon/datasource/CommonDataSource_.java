/*
 * Singleton subclass of CommonDataSource that creates the shared instance and assigns the client,
 * login, credentials, persistence, mediation, URL and utility collaborators. After that it calls
 * afterInject, which depends on the client already being set. It also moves fireAdsRequest onto
 * the background executor, so checkAds returns without waiting for the network.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

import com.drabenex.gamescommon.datasource.client.CommonClient_;
import com.drabenex.gamescommon.datasource.dto.AdsDTO;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.gamescommon.mediation.MediationManager_;
import com.drabenex.tools.api.datasource.RequestLogger_;
import com.drabenex.tools.api.datasource.URLManager_;
import com.drabenex.tools.utils.AppUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonDataSource_
    extends CommonDataSource {

    private Context context_;
    private static CommonDataSource_ instance_;

    private CommonDataSource_(Context context) {
        context_ = context;
    }

    /**
     * The instance is built once, from the application context. Every later call returns it,
     * whatever context is passed.
     */
    public static CommonDataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is swapped out while init_ runs and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CommonDataSource_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Every field is assigned before afterInject, which hands the base rest template to mClient.
     */
    private void init_() {
        mClient = new CommonClient_();
        mContext = context_;
        mLoginDataSource = LoginDataSource_.getInstance_(context_);
        mAppUtils = AppUtils_.getInstance_(context_);
        mRequestLogger = RequestLogger_.getInstance_(context_);
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mDtoPersistanceManager = DtoPersistanceManager_.getInstance_(context_);
        mMediationManager = MediationManager_.getInstance_(context_);
        mURLManager = URLManager_.getInstance_(context_);
        afterInject();
    }

    /**
     * The caller gets control back immediately. Fetching, fallback, stamping and persisting all
     * happen later on the executor thread.
     */
    @Override
    public <T extends AdsDTO> void fireAdsRequest(final T persistedDTO, final Class<T> adsDTOClass, final IRunnable<T> runnable) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    CommonDataSource_.super.fireAdsRequest(persistedDTO, adsDTOClass, runnable);
                } catch (Throwable e) {
                    // Any throwable that escapes the inherited method is passed to the default
                    // uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
