/*
 * Resolves a Facebook id to a game user on a background task and hands the result to a callback.
 * resolve runs the CommonDataSource lookup in a task built with the loading string, then passes
 * the user to the Callback from onPostExecute. openProfileByFacebookId adapts that Callback to an
 * OnProfileLoadedListener. One instance is shared through getInstance.
 */
package com.drabenex.gamescommon.friends;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;

/**
 * Finds the game user behind a Facebook friend, so the caller can open a profile or chat with it.
 */
public class ProfileNavigator {

    public interface Callback {
        void onUserResolved(FragmentActivity context, UserDTO user);
    }

    public interface OnProfileLoadedListener {
        void onProfileLoaded(FragmentActivity activity, UserDTO user);
    }

    private static ProfileNavigator instance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ProfileNavigator getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileNavigator();
        }
        return instance;
    }

    public void resolve(FragmentActivity activity, final String facebookId, final Callback callback) {
        new AuthDialogErrorManagedAsyncTask<FragmentActivity, UserDTO>(activity.getString(R.string.loading)) {
            @Override
            public Object doInBackground() {
                return CommonDataSource.getInstance(getActivity()).getUserByFacebookId(facebookId);
            }

            @Override
            protected void onPostExecute(FragmentActivity currentHost, UserDTO user) {
                // The callback gets the host object the task supplies to onPostExecute, not the
                // activity argument passed to resolve.
                callback.onUserResolved(currentHost, user);
            }
        }.execute(activity);
    }

    /**
     * A thin adapter over resolve: the resolved user goes to the listener with the same host
     * object.
     */
    public void openProfileByFacebookId(FragmentActivity activity, String facebookId, final OnProfileLoadedListener listener) {
        resolve(activity, facebookId, new Callback() {
            @Override
            public void onUserResolved(FragmentActivity context, UserDTO user) {
                listener.onProfileLoaded(context, user);
            }
        });
    }
}
