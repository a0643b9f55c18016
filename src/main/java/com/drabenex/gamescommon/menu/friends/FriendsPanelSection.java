/*
 * Names the three headed groups of the friends panel, each carrying the string resource id of its
 * title.
 */
package com.drabenex.gamescommon.menu.friends;

import com.drabenex.R;

public enum FriendsPanelSection {

    CHATS(R.string.chat_plural), FRIENDS(R.string.friend_plural), SUGGESTED(R.string.suggested);

    private final int title;

    private FriendsPanelSection(int titleRes) {
        this.title = titleRes;
    }

    public int getTitleRes() {
        return title;
    }

}
