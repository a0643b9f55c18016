/*
 * Lists the kinds of friends-panel rows with a selectable flag. Chat, user and view-more rows are
 * selectable, while section, loading and message rows are not.
 */
package com.drabenex.gamescommon.menu.friends.item;

public enum FriendsPanelItemType {

    CHAT(true), USER(true), SECTION(false), LOADING(false), VIEW_MORE(true), MESSAGE(false);

    private boolean selectable;

    private FriendsPanelItemType(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return this.selectable;
    }
}
