package com.drabenex.gamescommon.menu.friends;

/**
 * The section of the opponents list a user was picked from.
 */
public enum FriendsSection {
    RECENT_FRIENDS, SEARCH_FRIENDS, FRIENDS
}
