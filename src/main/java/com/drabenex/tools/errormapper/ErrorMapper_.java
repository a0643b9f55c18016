/*
 * Generated singleton for ErrorMapper: the first getInstance_ call builds it on the application
 * context, and later calls return that object whatever context they pass, so registered messages
 * are shared app-wide.
 */
package com.drabenex.tools.errormapper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorMapper_
    extends ErrorMapper
{

    private static ErrorMapper_ instance_;

    private Context context_;

    private ErrorMapper_(Context context) {
        context_ = context;
    }

    /**
     * One shared instance holding the application context.
     */
    public static ErrorMapper_ getInstance_(Context context) {
        if ((instance_ == null)) {
            // The view notifier is set aside during building and restored after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ErrorMapper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

    public void afterSetContentView_() {
    }

}
