/*
 * Lazily created singleton of ShopManager. The first call to getInstance_ wraps the application
 * context, fills the manager's collaborator fields from their own singletons, then runs setup.
 * Every later call returns that same instance and ignores the context passed in.
 */
package com.drabenex.gamescommon.shop;

import android.content.Context;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.utils.AppUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopManager_
    extends ShopManager
{

    private Context context_;

    private ShopManager_(Context context) {
        context_ = context;
    }

    private static ShopManager_ instance_;

    public static ShopManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards, so
            // building the bean leaves the caller's notifier unchanged.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context stops the singleton from holding on to a short-lived
            // Activity.
            instance_ = new ShopManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
        mAppUtils = AppUtils_.getInstance_(context_);
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(context_);
        mCommonDataSource = CommonDataSource_.getInstance_(context_);
        // setup runs only after every injected field above has been assigned.
        setup();
    }

}
