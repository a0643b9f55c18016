/*
 * Builds the process's one DtoPersistanceManager on the first getInstance_ call, bound to the
 * application context. The view-change notifier is set aside until the bean is ready, and later
 * calls return the same instance unchanged.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DtoPersistanceManager_
    extends DtoPersistanceManager
{

    private Context context_;
    private static DtoPersistanceManager_ instance_;

    private DtoPersistanceManager_(Context context) {
        context_ = context;
    }

    public static DtoPersistanceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DtoPersistanceManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Assigned before afterInject runs, so that hook already sees the context.
        mContext = context_;
        afterInject();
    }

}
