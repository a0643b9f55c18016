/*
 * Builds the single SoundManager on its first request and reuses it afterwards. getInstance_ keeps
 * the application context rather than the caller's, then init_ copies it into context and fetches
 * the preferences singleton. The view-change notifier is cleared during construction and restored
 * afterwards.
 */
package com.drabenex.wordcrack.utils.sounds;

import android.content.Context;

import com.drabenex.gamescommon.DrabenexGamesPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SoundManager_
    extends SoundManager
{

    private Context context_;
    private static SoundManager_ instance_;

    private SoundManager_(Context context) {
        context_ = context;
    }

    public static SoundManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SoundManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        mPreferences = DrabenexGamesPreferences_.getInstance_(context_);
    }

}
