/*
 * Process-wide CommonAppData, created on the first request against the application context. init_
 * fills in its persistence and login data-source beans right after construction.
 */
package com.drabenex.gamescommon.config;

import android.content.Context;

import com.drabenex.gamescommon.datasource.DtoPersistanceManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonAppData_
    extends CommonAppData
{

    private Context context_;
    private static CommonAppData_ instance_;

    private CommonAppData_(Context context) {
        context_ = context;
    }

    public static CommonAppData_ getInstance_(Context context) {
        if (instance_ == null) {
            // Sets the caller's view-change notifier aside while this bean is built and puts it
            // back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CommonAppData_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mDtoPersistanceManager = DtoPersistanceManager_.getInstance_(context_);
        mLoginDataSource = LoginDataSource_.getInstance_(context_);
    }

}
