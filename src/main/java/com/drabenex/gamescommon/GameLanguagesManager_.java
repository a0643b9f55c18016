/*
 * Keeps one GameLanguagesManager per process. The first call builds it, and later calls return it
 * whatever context they pass, so a language list set through one caller is seen by all.
 */
package com.drabenex.gamescommon;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameLanguagesManager_
    extends GameLanguagesManager
{

    private Context context_;
    private static GameLanguagesManager_ instance_;

    private GameLanguagesManager_(Context context) {
        context_ = context;
    }

    public static GameLanguagesManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new GameLanguagesManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Nothing to do here: the manager has no injected fields.
     */
    private void init_() {
    }

}
