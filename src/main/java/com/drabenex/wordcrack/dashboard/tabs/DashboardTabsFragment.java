/*
 * Builds the dashboard's three-tab bar and the three content panes it switches between.
 * onCreateView makes one tab per TABS entry, adds the badge to the chat tab and the friends panel
 * to its pane, then shows the games pane. onViewCreated adds the games and chat child fragments,
 * and selectTab toggles pane visibility and tab selection by index. Friend actions and an empty
 * friends list are passed up to the host activity, and the back key is offered to the games list.
 */
package com.drabenex.wordcrack.dashboard.tabs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.chat.legacy.ui.ChatListFragment;
import com.drabenex.gamescommon.dashboard.tabs.BadgeView;
import com.drabenex.gamescommon.dashboard.tabs.BadgeView_;
import com.drabenex.gamescommon.dashboard.tabs.TabBadgeView;
import com.drabenex.gamescommon.dashboard.tabs.TabBadgeView_;
import com.drabenex.gamescommon.friends.UserActions;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsPanel;
import com.drabenex.gamescommon.menu.friends.FriendsPanel_;
import com.drabenex.wordcrack.dashboard.Dashboard;
import com.drabenex.wordcrack.dashboard.DashboardFragment;

/**
 * The dashboard's tabs: the games list (the Dashboard), the conversations (ChatListFragment) and
 * the friends (FriendsPanel). The chats tab carries the "CHAT" badge that TabsNavigator sets. The
 * hosting activity is the ChatListFragment, UserActions and TabsFragment listener.
 */
public class DashboardTabsFragment extends Fragment implements BackKeyHandler, FriendsPanel.Listener {

    /**
     * TABS, TITLES, ICONS and CONTENTS are parallel arrays: index i gives one tab's tag, title,
     * icon and pane, and child fragments are found by that same tag. All four have three entries
     * and must stay the same length.
     */
    private static final String[] TABS = { "GAMES", "CHAT", "FRIENDS" };
    private static final int[] TITLES = { R.string.games, R.string.chat_plural, R.string.friend_plural };
    private static final int[] ICONS = { R.drawable.icon_play, R.drawable.header_chat, R.drawable.profile_icon_fav };
    private static final int[] CONTENTS = { R.id.dashboard_tab_games, R.id.dashboard_tab_chats, R.id.dashboard_tab_friends };

    /**
     * Set in onCreateView, and selectTab searches it, so selectTab can run only after that.
     */
    private View root;
    private FriendsPanel friendsPanel;

    public static DashboardTabsFragment newInstance() {
        return new DashboardTabsFragment();
    }

    /** The games list. */
    public Dashboard getDashboard() {
        return (Dashboard) getChildFragmentManager().findFragmentByTag(TABS[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dashboard_tabs_fragment, container, false);
        LinearLayout tabs = (LinearLayout) root.findViewById(R.id.dashboard_tabs);
        for (int i = 0; i < TABS.length; i++) {
            TabBadgeView_ tab = new TabBadgeView_(getActivity());
            // A view made with new is never inflated, so the framework never calls
            // onFinishInflate; it is called here by hand before the tab's child views are looked
            // up.
            tab.onFinishInflate();
            tab.setTag(TABS[i]);
            tab.setBackgroundResource(R.drawable.dashboard_tab_states);
            ((TextView) tab.findViewById(R.id.tab_text)).setText(TITLES[i]);
            ((ImageView) tab.findViewById(R.id.tab_image)).setImageResource(ICONS[i]);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives each of the three tabs an equal third of the bar.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Only the chat tab gets a badge. The tab is found by the tag just set, and the badge
        // follows the count under the key "CHAT".
        addBadge(tabs.findViewWithTag(TABS[1]), TABS[1]);
        friendsPanel = FriendsPanel_.build(getActivity());
        friendsPanel.setListener(this);
        ((ViewGroup) root.findViewById(R.id.dashboard_tab_friends)).addView(friendsPanel);
        // Shows the games pane and hides the others. This touches no child fragment, so it can run
        // before onViewCreated adds them.
        selectTab(0);
        return root;
    }

    /** A badge following the count under that key, in the tab's badge container. */
    private void addBadge(View tab, String key) {
        BadgeView badge = new BadgeView_(getActivity());
        badge.setNotificationKey(key);
        badge.setBackgroundResource(R.drawable.tab_badge_background);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        // Converts 22 density-independent pixels to device pixels, truncated: 33 at density 1.5
        // and 44 at density 2.0.
        badge.setMinWidth((int) (22 * getResources().getDisplayMetrics().density));
        badge.setVisibility(View.GONE);
        ((ViewGroup) tab.findViewById(R.id.tab_badge_container)).addView(badge);
        ((TabBadgeView) tab).setBadgeView(badge);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the child manager has already restored its fragments, so both are
        // added only when the games fragment is absent; adding them again would put duplicates
        // under the same tags.
        if (getChildFragmentManager().findFragmentByTag(TABS[0]) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(CONTENTS[0], DashboardFragment.getNewFragment(), TABS[0])
                    .add(CONTENTS[1], ChatListFragment.newInstance(), TABS[1])
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the friends on every resume, not only the first time the fragment is shown.
        friendsPanel.loadFriends(getActivity());
    }

    /**
     * Shows the content of that tab and marks the tab selected. The conversations are listed again,
     * since the friends tab may have deleted one.
     */
    public void selectTab(int index) {
        for (int i = 0; i < TABS.length; i++) {
            root.findViewById(CONTENTS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
            root.findViewWithTag(TABS[i]).setSelected(i == index);
        }
        // Needs the chat fragment to be in the child manager under "CHAT", which onViewCreated
        // ensures.
        if (index == 1) {
            ((ChatListFragment) getChildFragmentManager().findFragmentByTag(TABS[1])).loadConversations();
        }
    }

    /** Back is first offered to the games list. */
    @Override
    public boolean handleBackKey() {
        Dashboard dashboard = getDashboard();
        // Returns false when the games fragment has not been added yet (instanceof on null is
        // false) or does not handle back itself, leaving the key to the host.
        return (dashboard instanceof BackKeyHandler) && ((BackKeyHandler) dashboard).handleBackKey();
    }

    /**
     * The host activity must implement TabsFragment.Listener here, and UserActions.Listener for
     * the three user callbacks below; otherwise these casts throw ClassCastException.
     */
    @Override
    public void onFriendsEmpty() {
        ((TabsFragment.Listener) getActivity()).onFriendsEmpty();
    }

    @Override
    public void onUserSelected(UserDTO user) {
        ((UserActions.Listener) getActivity()).onUserSelected(user);
    }

    @Override
    public void onUserChat(UserDTO user) {
        ((UserActions.Listener) getActivity()).onUserChat(user);
    }

    @Override
    public void onUserChallenge(UserDTO user) {
        ((UserActions.Listener) getActivity()).onUserChallenge(user);
    }
}
