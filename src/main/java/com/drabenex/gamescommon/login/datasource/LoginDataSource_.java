/*
 * Builds the one LoginDataSource instance the first time it is asked for, then fills its
 * collaborators from their own singletons. Later calls return the stored instance and ignore the
 * context they pass.
 */
package com.drabenex.gamescommon.login.datasource;

import android.content.Context;

import com.drabenex.tools.api.datasource.RequestLogger_;
import com.drabenex.tools.api.datasource.URLManager_;
import com.drabenex.tools.utils.AppUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginDataSource_
    extends LoginDataSource
{

    private Context context_;
    private static LoginDataSource_ instance_;

    private LoginDataSource_(Context context) {
        context_ = context;
    }

    public static LoginDataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            // The global view notifier is set to null while the bean is built and restored
            // afterwards, so init_ runs with no notifier in place.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the singleton holds no
            // reference to an activity.
            instance_ = new LoginDataSource_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
        mAppUtils = AppUtils_.getInstance_(context_);
        mRequestLogger = RequestLogger_.getInstance_(context_);
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mURLManager = URLManager_.getInstance_(context_);
    }

}
