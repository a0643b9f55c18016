/*
 * Holds the one NotificationDataSource for the process, made from the application context on the
 * first getInstance_ call. init_ copies that context into mContext, which cancelling notifications
 * needs. Later calls return the same instance whatever context they pass.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationDataSource_
    extends NotificationDataSource
{

    private Context context_;
    private static NotificationDataSource_ instance_;

    private NotificationDataSource_(Context context) {
        context_ = context;
    }

    public static NotificationDataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NotificationDataSource_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

}
