package com.drabenex.gamescommon.menu.friends;

import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItem;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelOptionsView;

/**
 * The one friends panel row whose options are open: its item, and the view that shows it now
 * (rows are recycled, so a rebound view registers itself again).
 */
public class FriendsPanelOptionsManager {

    private FriendsPanelItem item;
    private FriendsPanelOptionsView view;

    public FriendsPanelItem getItem() {
        return item;
    }

    public void setView(FriendsPanelOptionsView view) {
        this.view = view;
    }

    /**
     * Opens the options of that row and closes those of the row open before; the same row again
     * closes them.
     */
    public void toggle(FriendsPanelItem item, FriendsPanelOptionsView view) {
        boolean same = item.equals(this.item);
        close();
        if (!same) {
            this.item = item;
            this.view = view;
            view.showOptions();
        }
    }

    public void close() {
        if (view != null) {
            view.hideOptions();
        }
        item = null;
        view = null;
    }
}
