/*
 * Lists the first page of chat headers from CommonDataSource in a two-line list and reloads it on
 * every resume. loadConversations fetches in a background task; on success it replaces the
 * adapter's rows, passes the same list to FriendsPanelDataManager_ and asks the host to update its
 * chat tab. The host activity must implement Listener, because getListener casts to it. Results
 * that arrive before the view exists or after the fragment leaves are dropped.
 */
package com.drabenex.chat.legacy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderDTO;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderListDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsPanelDataManager_;
import com.drabenex.tools.task.BackgroundTask;

import java.util.ArrayList;

/**
 * The user's conversations, as the game server lists them (first page of chat headers): the other
 * user, the last text and the unread count. Tapping one opens that chat; the button starts a new
 * conversation. The hosting activity is the Listener.
 */
public class ChatListFragment extends Fragment {

    /**
     * Created in onCreateView and null before it, which onSuccess checks.
     */
    private ArrayAdapter<ChatHeaderDTO> mAdapter;

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    /**
     * Casts on each call; a host that does not implement Listener fails here with
     * ClassCastException.
     */
    private Listener getListener() {
        return (Listener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_list_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.chat_list);
        list.setEmptyView(view.findViewById(R.id.chat_list_empty));
        // Passing text1 lets super.getView fill that line from toString; getView then overwrites
        // both lines.
        mAdapter = new ArrayAdapter<ChatHeaderDTO>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1,
                new ArrayList<ChatHeaderDTO>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ChatHeaderDTO header = getItem(position);
                // A header without a user shows an empty name; a visible name "player7" with 3
                // unread becomes "player7 (3)", and with 0 unread stays "player7".
                String name = header.getUser() == null ? "" : header.getUser().getVisibleUsername();
                ((TextView) row.findViewById(android.R.id.text1)).setText(header.getUnreadCount() > 0
                        ? name + " (" + header.getUnreadCount() + ")" : name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(header.getLastText());
                return row;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows without a user ignore taps.
                UserDTO user = mAdapter.getItem(position).getUser();
                if (user != null) {
                    getListener().openChatFromList(user);
                }
            }
        });
        view.findViewById(R.id.chat_list_new_conversation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().openNewConversation();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets changes made on other screens show when this one returns.
        loadConversations();
    }

    public void loadConversations() {
        new BackgroundTask<FragmentActivity, ChatHeaderListDTO>() {
            @Override
            public ChatHeaderListDTO loadData() {
                // Page index 0, so only the first page of headers is ever shown.
                return CommonDataSource.getInstance(getContext()).getChatHeaders(0);
            }

            @Override
            protected void onSuccess(FragmentActivity context, ChatHeaderListDTO result) {
                // The task can finish after the view is gone or the fragment is detached; the
                // result is then ignored.
                if (mAdapter == null || !isAdded()) {
                    return;
                }
                // Clearing first makes a reload replace the rows instead of appending; a null
                // result leaves the list empty and does not update the friends panel, but the chat
                // tab is still refreshed.
                mAdapter.clear();
                if (result != null && result.getList() != null) {
                    mAdapter.addAll(result.getList());
                    FriendsPanelDataManager_.getInstance_(context).setChatHeaders(result.getList());
                }
                getListener().updateChatTab();
            }
        }.execute(getActivity());
    }

    public interface Listener {
        void openChatFromList(UserDTO user);

        void openNewConversation();

        void updateChatTab();
    }
}
