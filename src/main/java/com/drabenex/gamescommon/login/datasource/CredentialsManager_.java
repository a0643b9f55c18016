/*
 * Supplies the process-wide CredentialsManager: getInstance_ builds it once on the application
 * context, sets its context field and runs afterInject, so the preferences are open before it is
 * returned.
 */
package com.drabenex.gamescommon.login.datasource;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CredentialsManager_
    extends CredentialsManager
{

    private Context context_;
    private static CredentialsManager_ instance_;

    private CredentialsManager_(Context context) {
        context_ = context;
    }

    public static CredentialsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Construction runs with no view notifier set, and the previous notifier is put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context outlives activities, so the singleton holds no activity.
            instance_ = new CredentialsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
        afterInject();
    }

}
