/*
 * Supplies one DrabenexGamesPreferences per process. The first getInstance_ call builds it on the
 * application context, sets mContext and runs afterInject, so the instance it hands out already
 * has its file open.
 */
package com.drabenex.gamescommon;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrabenexGamesPreferences_
    extends DrabenexGamesPreferences
{

    private Context context_;
    private static DrabenexGamesPreferences_ instance_;

    private DrabenexGamesPreferences_(Context context) {
        context_ = context;
    }

    public static DrabenexGamesPreferences_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DrabenexGamesPreferences_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
        // Must follow the mContext assignment, since afterInject reads that field.
        afterInject();
    }

}
