/*
 * State lives in four lists: chats, friends and suggested from the panel load, and found from the
 * last search. showItems rebuilds the flat items list from them and the adapter draws items, so
 * every change ends in showItems. Server calls run in BackgroundTask and change the lists only in
 * onSuccess. The two more flags decide whether a section ends with a view-more row, and
 * suggestedPage counts the suggested pages added after a full load. The options manager holds the
 * one open row and is closed on every rebuild.
 */
package com.drabenex.gamescommon.menu.friends;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderDTO;
import com.drabenex.gamescommon.datasource.dto.MessagingPanelDTO;
import com.drabenex.gamescommon.datasource.dto.MessagingPanelSearchDTO;
import com.drabenex.gamescommon.friends.UserActions;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItem;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItemChat;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItemType;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItemUser;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelOptionsView;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's messaging panel in sections: the conversations, the friends and the suggested
 * users, the last two paged by their "view more" rows. The search field asks the server for users
 * instead. Tapping a user asks for the profile, tapping a conversation opens the chat; a long press
 * opens the row's options (chat and play, or profile and delete). No friends is reported to the
 * Listener.
 */
public class FriendsPanel extends LinearLayout implements FriendsPanelOptionsView.Listener {

    /**
     * Adds the no-friends report to the user actions this panel calls: onUserSelected, onUserChat
     * and onUserChallenge.
     */
    public interface Listener extends UserActions.Listener {
        void onFriendsEmpty();
    }

    /**
     * These fields and the views below are not assigned here. They must be set before
     * onFinishInflate and showItems use them.
     */
    protected FriendsPanelOptionsManager mFriendsPanelOptionsManager;
    protected CommonDataSource mCommonDataSource;
    protected AnalyticsLogger mAnalyticsLogger;
    protected FriendsPanelDataManager mFriendsPanelDataManager;

    protected LinearLayout searchPanel;
    protected ImageButton searchButton;
    protected ListView friendsList;
    protected ImageButton clearFilterButton;
    protected EditText searchField;

    private final List<ChatHeaderDTO> chats = new ArrayList<ChatHeaderDTO>();
    private final List<UserDTO> friends = new ArrayList<UserDTO>();
    private final List<UserDTO> suggested = new ArrayList<UserDTO>();
    /** The users found by the search; null while the panel shows its sections. */
    private List<UserDTO> found;
    /**
     * True after a full load with friends, and afterwards only while the last friends fetch added
     * users.
     */
    private boolean moreFriends;
    private boolean moreSuggested;
    /**
     * Reset to 0 by each full load. After two fetches that added users it is 2, so the next fetch
     * asks for page 3.
     */
    private int suggestedPage;
    /**
     * Rows in display order; list positions in the adapter and the click handlers all index this
     * list.
     */
    private final List<FriendsPanelItem> items = new ArrayList<FriendsPanelItem>();
    private final ItemsAdapter adapter = new ItemsAdapter();
    private Listener listener;

    public FriendsPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Shown by the list whenever the adapter is empty; showItems sets its text.
        friendsList.setEmptyView(findViewById(R.id.friends_panel_empty));
        friendsList.setAdapter(adapter);
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendsPanelItem item = items.get(position);
                // A view-more row is checked first. A chat row opens its user's chat, and any
                // other row reaching here is taken as a user item.
                if (item.getType() == FriendsPanelItemType.VIEW_MORE) {
                    loadMore(item.getSection());
                } else if (item instanceof FriendsPanelItemChat) {
                    onPanelOptionChatClick(((FriendsPanelItemChat) item).getChatHeader().getUser());
                } else if (listener != null) {
                    listener.onUserSelected(((FriendsPanelItemUser) item).getUser());
                }
            }
        });
        friendsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows drawn as an options view have options; returning false leaves the long
                // press unhandled.
                if (!(view instanceof FriendsPanelOptionsView)) {
                    return false;
                }
                mFriendsPanelOptionsManager.toggle(items.get(position), (FriendsPanelOptionsView) view);
                return true;
            }
        });
    }

    /**
     * Loads the messaging panel from the server in the background and lists its sections.
     */
    public void loadFriends(FragmentActivity activity) {
        new BackgroundTask<FragmentActivity, MessagingPanelDTO>() {
            @Override
            public MessagingPanelDTO loadData() {
                return mCommonDataSource.getMessagingPanel();
            }

            @Override
            protected void onSuccess(FragmentActivity context, MessagingPanelDTO result) {
                // Cleared before adding, so a reload replaces the sections instead of appending. A
                // null result leaves all three empty.
                chats.clear();
                friends.clear();
                suggested.clear();
                suggestedPage = 0;
                if (result != null) {
                    addAll(chats, result.getChats());
                    addAll(friends, result.getFriends());
                    addAll(suggested, result.getSuggested());
                }
                // Any friends in a full load shows their view-more row. Only a later fetch that
                // adds none hides it.
                moreFriends = !friends.isEmpty();
                moreSuggested = !suggested.isEmpty();
                showItems();
                // Reported after the rows show, and also when the result was null.
                if (friends.isEmpty() && listener != null) {
                    listener.onFriendsEmpty();
                }
            }
        }.execute(activity);
    }

    /** The next friends (by offset) or suggested users (by page) after those listed. */
    private void loadMore(final FriendsPanelSection section) {
        new BackgroundTask<FragmentActivity, MessagingPanelDTO>() {
            @Override
            public MessagingPanelDTO loadData() {
                // Read in the background. Friends go by offset: with 20 listed, the request starts
                // at 20. Suggested users go by page: with suggestedPage 0, it asks for page 1.
                return section == FriendsPanelSection.FRIENDS ? mCommonDataSource.getMoreFriendsFromPanel(friends.size())
                        : mCommonDataSource.getMoreSuggestedFromPanel(suggestedPage + 1);
            }

            @Override
            protected void onSuccess(FragmentActivity context, MessagingPanelDTO result) {
                if (section == FriendsPanelSection.FRIENDS) {
                    moreFriends = result != null && addAll(friends, result.getFriends());
                } else if (moreSuggested = result != null && addAll(suggested, result.getSuggested())) {
                    suggestedPage++;
                }
                showItems();
            }
        }.execute((FragmentActivity) getContext());
    }

    /** Adds what the server listed; false when it listed none. */
    private static <T> boolean addAll(List<T> to, List<T> from) {
        // A null list is skipped; an empty one leaves the target unchanged, so addAll gives false.
        return from != null && to.addAll(from);
    }

    /** Searches the server for the text (findFriendsFromPanel answers null below its minimum length). */
    protected void searchButtonClicked() {
        // Leading and trailing spaces are removed before the text is sent.
        final String criteria = searchField.getText().toString().trim();
        new BackgroundTask<FragmentActivity, MessagingPanelSearchDTO>() {
            @Override
            public MessagingPanelSearchDTO loadData() {
                return mCommonDataSource.findFriendsFromPanel(criteria);
            }

            @Override
            protected void onSuccess(FragmentActivity context, MessagingPanelSearchDTO result) {
                // A null result drops any earlier search and shows the sections again. A result
                // with no users leaves found empty but non-null, so the list is empty and shows
                // the find-users error.
                found = result == null ? null : new ArrayList<UserDTO>();
                if (result != null) {
                    addAll(found, result.getList());
                }
                showItems();
            }
        }.execute((FragmentActivity) getContext());
    }

    protected void clearFilterButtonClicked() {
        searchField.setText("");
        found = null;
        showItems();
    }

    /** The users found, else the sections: a section's title, its rows, and its "view more" row. */
    private void showItems() {
        // Closed first, because after the rebuild the open row's view may be recycled for another
        // item.
        mFriendsPanelOptionsManager.close();
        items.clear();
        // A search that finds nobody says so, as the blocked users' filtered list does.
        ((TextView) friendsList.getEmptyView()).setText(found != null ? R.string.error_find_users : R.string.empty_user_friendlist);
        if (found != null) {
            for (UserDTO user : found) {
                // Search rows belong to no section.
                items.add(new FriendsPanelItemUser(null, user));
            }
        } else {
            // The chats title shows only with conversations; this section never gets a message or
            // view-more row.
            if (!chats.isEmpty()) {
                items.add(new LabelItem(FriendsPanelItemType.SECTION, FriendsPanelSection.CHATS));
            }
            for (ChatHeaderDTO chat : chats) {
                items.add(new FriendsPanelItemChat(FriendsPanelSection.CHATS, chat));
            }
            addUsers(FriendsPanelSection.FRIENDS, friends, moreFriends);
            addUsers(FriendsPanelSection.SUGGESTED, suggested, moreSuggested);
        }
        adapter.notifyDataSetChanged();
    }

    /** The friends section always shows, with a message when empty; suggested only with users. */
    private void addUsers(FriendsPanelSection section, List<UserDTO> users, boolean more) {
        // With no users, friends still get a title and a message row, while suggested adds
        // nothing.
        if (users.isEmpty() && section != FriendsPanelSection.FRIENDS) {
            return;
        }
        items.add(new LabelItem(FriendsPanelItemType.SECTION, section));
        for (UserDTO user : users) {
            items.add(new FriendsPanelItemUser(section, user));
        }
        // The message row replaces the view-more row, so an empty section never offers more.
        if (users.isEmpty()) {
            items.add(new LabelItem(FriendsPanelItemType.MESSAGE, section));
        } else if (more) {
            items.add(new LabelItem(FriendsPanelItemType.VIEW_MORE, section));
        }
    }

    @Override
    public void onPanelOptionChatClick(UserDTO user) {
        if (listener != null) {
            listener.onUserChat(user);
        }
    }

    @Override
    public void onPanelOptionPlayClick(UserDTO user) {
        if (listener != null) {
            listener.onUserChallenge(user);
        }
    }

    @Override
    public void onPanelOptionProfileClick(UserDTO user) {
        if (listener != null) {
            listener.onUserSelected(user);
        }
    }

    /** Deletes the conversation on the server, uncounts it if it was unread, and lists the panel again. */
    @Override
    public void onPanelOptionDeleteClick(final UserDTO user) {
        new BackgroundTask<FragmentActivity, Void>() {
            @Override
            public Void loadData() {
                // Runs off the main thread, by the user's id.
                mCommonDataSource.deleteChatHeader(user.getId());
                return null;
            }

            @Override
            protected void onSuccess(FragmentActivity context, Void result) {
                // Reads the chats as listed before the reload. For each unread conversation with
                // this user, the unread count drops by one, and never below 0.
                for (ChatHeaderDTO chat : chats) {
                    if (chat.getUser().getId().equals(user.getId()) && chat.getUnreadCount() > 0) {
                        mFriendsPanelDataManager.removeChatHeader(user.getId());
                    }
                }
                // The whole panel is fetched again, not just the conversations.
                loadFriends(context);
            }
        }.execute((FragmentActivity) getContext());
    }

    /** A row of text only: a section's title, its empty message, or its "view more". */
    private static class LabelItem extends FriendsPanelItem {

        LabelItem(FriendsPanelItemType type, FriendsPanelSection section) {
            super(type, section);
        }

        @Override
        public View getView(Context context, View convertView, BaseAdapter adapter) {
            // A recycled view comes from a row of the same item type (see getItemViewType), so it
            // is a TextView made here.
            TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
            // Padding in pixels: 16 at the sides, 12 above and below.
            view.setPadding(16, 12, 16, 12);
            view.setText(getType() == FriendsPanelItemType.SECTION ? getSection().getTitleRes()
                    : getType() == FriendsPanelItemType.MESSAGE ? R.string.empty_user_friendlist : R.string.view_more);
            return view;
        }
    }

    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FriendsPanelItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever items is rebuilt.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per item type, so the list recycles a row only into an item of the
            // same type.
            return FriendsPanelItemType.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType().ordinal();
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is clickable only if its type is selectable; other rows never reach the click
            // handlers.
            return items.get(position).getType().isSelectable();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = items.get(position).getView(getContext(), convertView, this);
            if (view instanceof FriendsPanelOptionsView) {
                ((FriendsPanelOptionsView) view).setListener(FriendsPanel.this);
            }
            return view;
        }
    }
}
