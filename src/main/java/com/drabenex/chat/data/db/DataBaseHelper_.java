/*
 * Keeps one DataBaseHelper for the process, created on the first getInstance_ call and holding the
 * application context as mContext.
 */
package com.drabenex.chat.data.db;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataBaseHelper_
    extends DataBaseHelper
{

    private Context context_;
    private static DataBaseHelper_ instance_;

    private DataBaseHelper_(Context context) {
        context_ = context;
    }

    public static DataBaseHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view-change notifier is set aside while the instance is built and
            // restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's context, so the singleton
            // does not hold on to an activity.
            instance_ = new DataBaseHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

}
