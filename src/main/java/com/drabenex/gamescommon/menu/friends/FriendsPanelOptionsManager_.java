package com.drabenex.gamescommon.menu.friends;

import android.content.Context;

/**
 * The process's one options manager, shared by the panel and its rows.
 */
public final class FriendsPanelOptionsManager_ extends FriendsPanelOptionsManager {

    private static FriendsPanelOptionsManager_ instance_;

    private FriendsPanelOptionsManager_() {
    }

    public static synchronized FriendsPanelOptionsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new FriendsPanelOptionsManager_();
        }
        return instance_;
    }
}
