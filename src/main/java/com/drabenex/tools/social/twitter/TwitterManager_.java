/*
 * Keeps one TwitterManager_ for the process, built on the application context, and copies that
 * context into TwitterManager's mContext right after construction.
 */
package com.drabenex.tools.social.twitter;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TwitterManager_
    extends TwitterManager
{

    private static TwitterManager_ instance_;

    private Context context_;

    private TwitterManager_(Context context) {
        context_ = context;
    }

    public static TwitterManager_ getInstance_(Context context) {
        if ((instance_ == null)) {
            // Clears the current view notifier while the bean is built and puts the previous one
            // back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TwitterManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

}
