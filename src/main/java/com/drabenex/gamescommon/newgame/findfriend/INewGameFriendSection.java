/*
 * Lists the sections of the new-game friends screen. BaseFriendsFragment shows each section's
 * title string above its grid and maps the section to a FriendsSection when a player is picked.
 */
package com.drabenex.gamescommon.newgame.findfriend;

import com.drabenex.R;

/**
 * The sections of the new-game friends screen, each with its title.
 */
public enum INewGameFriendSection {
    RECENT_FRIENDS(R.string.section_recent_friends),
    SUGGESTED_FRIENDS(R.string.section_suggested_friends),
    FAVORITES_FRIENDS(R.string.section_favorite_friends),
    SEARCH_FRIENDS(R.string.section_search_friends),
    INVITE_TO_PLAY(R.string.section_invite_to_play),
    FACEBOOK_FRIENDS_PLAYING(R.string.section_facebook_friends_playing),
    FACEBOOK_INVITE_TO_PLAY(R.string.section_facebook_invite_to_play);

    private final int titleRes;

    INewGameFriendSection(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
