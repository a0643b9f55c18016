/*
 * Keeps one process-wide Owner, built lazily on the first getInstance_ call and returned unchanged
 * on every later call.
 */
package com.drabenex.wordcrack.model;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Owner_
    extends Owner
{

    private static Owner_ instance_;
    private Context context_;

    private Owner_(Context context) {
        context_ = context;
    }

    public static Owner_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detach any active notifier while the singleton is built
            OnViewChangedNotifier contextHolder = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            // Stores the application context, not the caller's, so the singleton does not hold on
            // to an activity.
            instance_ = new Owner_(context.getApplicationContext());
            instance_.init();
            // Puts back whatever notifier was current before.
            OnViewChangedNotifier.replaceNotifier(contextHolder);
        }
        return instance_;
    }

    private void init() {
    }

}
