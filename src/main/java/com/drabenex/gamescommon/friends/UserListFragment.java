/*
 * Shows the list returned by CommonDataSource.getFavorites, loaded in the background, with chat
 * and challenge buttons on each row according to the fragment's arguments. onCreateView builds the
 * list and creates the adapter, then onActivityCreated starts the load, whose result replaces the
 * adapter's contents. Row taps and button clicks go to the hosting activity cast to
 * UserActions.Listener, so that activity must implement it.
 */
package com.drabenex.gamescommon.friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserListDTO;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;

import java.util.ArrayList;

/**
 * The user's friends; tapping one selects it, and the optional buttons open a chat or a game
 * with it (UserActions.Listener, the hosting activity).
 */
public class UserListFragment extends Fragment {

    private static final String ARG_SHOW_CHAT = "showChat";
    private static final String ARG_SHOW_CHALLENGE = "showChallenge";

    private UserAdapter adapter;

    /**
     * Both flags go into the arguments bundle, which getView reads for every row; arguments
     * survive re-creation of the fragment, unlike plain fields.
     */
    public static Fragment newInstance(boolean showChat, boolean showChallenge) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_CHAT, showChat);
        args.putBoolean(ARG_SHOW_CHALLENGE, showChallenge);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts on every call, so a host that does not implement UserActions.Listener fails with
     * ClassCastException only when a row or button is first used.
     */
    private UserActions.Listener getListener() {
        return (UserActions.Listener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_list_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.user_list);
        // The empty view is shown whenever the adapter has no items, including before the load
        // finishes.
        list.setEmptyView(view.findViewById(R.id.user_list_empty));
        adapter = new UserAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                getListener().onUserSelected(adapter.getItem(position));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapter that onPostExecute writes into already exists.
        new AuthDialogErrorManagedAsyncTask<UserListFragment, UserListDTO>() {
            @Override
            public Object doInBackground() {
                return CommonDataSource.getInstance(getActivity()).getFavorites();
            }

            @Override
            protected void onPostExecute(UserListFragment currentHost, UserListDTO result) {
                // Clearing first makes each load replace the list rather than add to it; a null
                // result or a null list leaves the list empty.
                currentHost.adapter.clear();
                if (result != null && result.getList() != null) {
                    currentHost.adapter.addAll(result.getList());
                }
            }
        }.execute(this);
    }

    private class UserAdapter extends ArrayAdapter<UserDTO> {

        UserAdapter() {
            // Starts from a mutable empty list, which clear and addAll change; the layout argument
            // is 0 because getView below inflates its own rows.
            super(getActivity(), 0, new ArrayList<UserDTO>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps the state of the user it showed last, so the visibility and
            // click handlers below are set again for every position.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.user_list_item, parent, false);
            final UserDTO user = getItem(position);
            ((TextView) row.findViewById(R.id.user_name)).setText(user.getVisibleUsername());
            View chat = row.findViewById(R.id.user_chat_button);
            // Visibility comes from the fragment arguments, so every row shows the same buttons.
            chat.setVisibility(getArguments().getBoolean(ARG_SHOW_CHAT) ? View.VISIBLE : View.GONE);
            // A new listener is bound on each call, so a click reports this position's user and
            // not the one the recycled view first showed.
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onUserChat(user);
                }
            });
            View challenge = row.findViewById(R.id.user_challenge_button);
            challenge.setVisibility(getArguments().getBoolean(ARG_SHOW_CHALLENGE) ? View.VISIBLE : View.GONE);
            challenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onUserChallenge(user);
                }
            });
            return row;
        }
    }
}
