/*
 * Inflates the account layout and fills it from the login data source each time the view is
 * created. It tells the host's Listener it is ready once the view exists. Log-out runs a fixed
 * order: it sends the event, clears the session, starts the start screen, reports the close and
 * finishes the activity. Back navigation is answered from the child fragment back stack.
 */
package com.drabenex.gamescommon.menu.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesApplication;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.tools.navigation.NavigationFragment;

/**
 * The account screen: the signed-in user's name and e-mail, and a log-out button. Logging out
 * runs the application's logout (stored user data and the game store are cleared) and goes back
 * to the start screen, which shows the login. Inner steps are child fragments on a back stack.
 */
public class AccountFragment extends NavigationFragment<AccountFragment.Listener> {

    public static final int EVENT_LOGOUT = 1;

    public interface Listener {

        void onAccountReady();

        void onAccountEvent(int event);

        void onAccountClosed();
    }

    @Override
    public Listener getDummyCallbacks() {
        // A listener whose methods do nothing and return nothing, given as the dummy callbacks.
        return new Listener() {
            public void onAccountReady() {
            }

            public void onAccountEvent(int event) {
            }

            public void onAccountClosed() {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment, container, false);
        LoginDataSource session = LoginDataSourceFactory.getInstance(getActivity());
        ((TextView) view.findViewById(R.id.username)).setText(session.getUsername());
        ((TextView) view.findViewById(R.id.email)).setText(session.getEmail());
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so the view already belongs to the fragment when the host hears it
        // is ready.
        mCallbacks.onAccountReady();
    }

    private void logout() {
        // Kept in a local because the same activity is needed after the session is cleared, for
        // the restart and for finish.
        Activity activity = getActivity();
        // Sent before logout, so a listener still sees the session as it was.
        mCallbacks.onAccountEvent(EVENT_LOGOUT);
        LoginDataSourceFactory.getInstance(activity).logout(activity);
        ((DrabenexGamesApplication) activity.getApplication()).startMainActivity(activity);
        mCallbacks.onAccountClosed();
        activity.finish();
    }

    /**
     * True while any child step is stacked. The host can then call goBack to pop one step instead
     * of leaving the screen.
     */
    public boolean canGoBack() {
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    public void goBack() {
        getChildFragmentManager().popBackStack();
    }
}
