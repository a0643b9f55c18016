package com.drabenex.wordcrack.dashboard.tabs;

/**
 * The dashboard tabs' host side (DashboardTabsFragment is the tabs): the friends tab reports an
 * empty list.
 */
public final class TabsFragment {

    private TabsFragment() {
    }

    public interface Listener {
        void onFriendsEmpty();
    }
}
