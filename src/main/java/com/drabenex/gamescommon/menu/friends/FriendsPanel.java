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

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.friends.UserActions;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserListDTO;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItem;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItemUser;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelOptionsView;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's friends (the server's favorites), filtered by the search field. Tapping a friend asks
 * for the profile; a long press opens the row's chat and play options. An empty list is reported
 * to the Listener.
 */
public class FriendsPanel extends LinearLayout implements FriendsPanelOptionsView.Listener {

    public interface Listener extends UserActions.Listener {
        void onFriendsEmpty();
    }

    protected FriendsPanelOptionsManager mFriendsPanelOptionsManager;
    protected CommonDataSource mCommonDataSource;
    protected AnalyticsLogger mAnalyticsLogger;
    protected FriendsPanelDataManager mFriendsPanelDataManager;

    protected LinearLayout searchPanel;
    protected ImageButton searchButton;
    protected ListView friendsList;
    protected ImageButton clearFilterButton;
    protected EditText searchField;

    private final List<UserDTO> friends = new ArrayList<UserDTO>();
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
        friendsList.setEmptyView(findViewById(R.id.friends_panel_empty));
        friendsList.setAdapter(adapter);
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onUserSelected(((FriendsPanelItemUser) items.get(position)).getUser());
                }
            }
        });
        friendsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mFriendsPanelOptionsManager.toggle(items.get(position), (FriendsPanelOptionsView) view);
                return true;
            }
        });
    }

    /**
     * Loads the friends from the server in the background and lists them.
     */
    public void loadFriends(FragmentActivity activity) {
        new BackgroundTask<FragmentActivity, UserListDTO>() {
            @Override
            public UserListDTO loadData() {
                return mCommonDataSource.getFavorites();
            }

            @Override
            protected void onSuccess(FragmentActivity context, UserListDTO result) {
                friends.clear();
                if (result != null && result.getList() != null) {
                    friends.addAll(result.getList());
                }
                searchPanel.setVisibility(friends.isEmpty() ? GONE : VISIBLE);
                showFriends();
                if (friends.isEmpty() && listener != null) {
                    listener.onFriendsEmpty();
                }
            }
        }.execute(activity);
    }

    protected void searchButtonClicked() {
        showFriends();
    }

    protected void clearFilterButtonClicked() {
        searchField.setText("");
        showFriends();
    }

    /** The friends whose visible name holds the search text. */
    private void showFriends() {
        String filter = searchField.getText().toString().trim().toLowerCase(Locale.getDefault());
        mFriendsPanelOptionsManager.close();
        items.clear();
        for (UserDTO friend : friends) {
            if (friend.getVisibleUsername().toLowerCase(Locale.getDefault()).contains(filter)) {
                items.add(new FriendsPanelItemUser(FriendsPanelSection.FRIENDS, friend));
            }
        }
        adapter.notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = items.get(position).getView(getContext(), convertView, this);
            ((FriendsPanelOptionsView) view).setListener(FriendsPanel.this);
            return view;
        }
    }
}
