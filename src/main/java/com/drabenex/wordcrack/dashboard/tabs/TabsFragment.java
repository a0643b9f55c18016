package com.drabenex.wordcrack.dashboard.tabs;

/**
 * The dashboard tabs. Only the host's side is used: the friends tab reports an empty list.
 */
public final class TabsFragment {

    private TabsFragment() {
    }

    public interface Listener {
        void onFriendsEmpty();
    }
}
