/*
 * Generated singleton for AnalyticsLogger: the first getInstance_ call creates it with the
 * application context, and every later call returns that object, so all screens log through one
 * instance.
 */
package com.drabenex.tools.logging;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnalyticsLogger_
    extends AnalyticsLogger
{

    private static AnalyticsLogger_ instance_;

    private Context context_;

    private AnalyticsLogger_(Context context) {
        context_ = context;
    }

    /**
     * One shared instance holding the application context.
     */
    public static AnalyticsLogger_ getInstance_(Context context) {
        if ((instance_ == null)) {
            // Nulls the view notifier while building, restoring it right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AnalyticsLogger_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

    /**
     * Empty hook; this bean binds no views.
     */
    public void afterSetContentView_() {
    }

}
