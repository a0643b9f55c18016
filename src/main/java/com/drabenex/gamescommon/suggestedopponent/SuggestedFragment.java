/*
 * Loads the suggested opponents off the main thread once the host activity exists, then shows
 * their visible usernames in a simple list. The users list and the adapter are filled together in
 * the same order, so a row's position indexes its UserDTO. A click maps that position back to the
 * user's id and passes it to the host when the host is a BaseSuggestedActivity. mCommonDataSource
 * has to be set before onActivityCreated, since the load started there reads it from a worker
 * thread.
 */
package com.drabenex.gamescommon.suggestedopponent;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.SuggestedOpponentsListDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.SuggestedOpponentsRequestDTO;
import com.drabenex.tools.errormapper.ErrorMapper_;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the opponents the server suggests; picking one opens its profile through the host
 * BaseSuggestedActivity.
 */
public class SuggestedFragment extends ListFragment {

    protected CommonDataSource mCommonDataSource;

    private final List<UserDTO> users = new ArrayList<UserDTO>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        setListAdapter(adapter);
        loadSuggestedOpponents();
    }

    private void loadSuggestedOpponents() {
        new AsyncTask<Void, Void, SuggestedOpponentsListDTO>() {
            // Keeps the failure from doInBackground so onPostExecute, back on the main thread, can
            // show its message.
            private Exception error;

            @Override
            protected SuggestedOpponentsListDTO doInBackground(Void... params) {
                try {
                    return mCommonDataSource.getSuggestedOpponents(new SuggestedOpponentsRequestDTO());
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SuggestedOpponentsListDTO result) {
                // The fragment may have been detached while the request ran; without a host
                // activity there is no context for the adapter refresh or the Toast.
                if (!isAdded()) {
                    return;
                }
                // Both lists are cleared and refilled together so positions stay aligned; after a
                // failed request both end up empty.
                users.clear();
                adapter.clear();
                if (result != null && result.getList() != null) {
                    for (UserDTO user : result.getList()) {
                        users.add(user);
                        adapter.add(user.getVisibleUsername());
                    }
                }
                adapter.notifyDataSetChanged();
                if (error != null) {
                    Toast.makeText(getActivity(), ErrorMapper_.getInstance_(getActivity()).getErrorMessage(error), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The size check keeps users.get from throwing for a position the users list does not
        // hold.
        if (getActivity() instanceof BaseSuggestedActivity && position < users.size()) {
            ((BaseSuggestedActivity) getActivity()).goToProfile(users.get(position).getId());
        }
    }
}
