/*
 * Offers the login choices (email, Facebook, support and, in debug builds, a debug screen), and
 * each button forwards to the host's Callbacks. Facebook login runs a background socialLogin call,
 * and success is reported to the host as a login. On a LoginException, its code picks the next
 * step: either a silent link through a socialUsers call, or a yes/no dialog whose answer comes
 * back through onAccept or onCancel. Subclasses supply the data source, error mapper and Facebook
 * manager that both background tasks use.
 */
package com.drabenex.gamescommon.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drabenex.gamescommon.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.errorhandler.LoginException;
import com.drabenex.gamescommon.task.FacebookAsyncTask;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;

/**
 * Fragment responsible for choosing between every login method.
 */
public abstract class BaseChooseFragment extends NavigationFragment<BaseChooseFragment.Callbacks> implements AcceptCancelDialogFragment.IDialogOnAcceptCancelListener {

    /**
     * These are the action codes returned by getActionCodeByException. OTHER_ERROR means the
     * failure is shown as an error and no follow-up step runs.
     */
    private static final int OTHER_ERROR = -1;
    private static final int ACTION_DO_SILENT_LINK = 1;
    private static final int ACTION_ASK_LINK = 2;

    public interface Callbacks {
        void onLoginWithMail();
        void onSuccessfulLogin();
        void onAskLink();
        void onAskSupport();
        void onDebug();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_choose_fragment, container, false);

        View emailLoginButton = view.findViewById(R.id.email_login_button);
        emailLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                emailLoginButtonClicked();
            }
        });

        View fbLoginButton = view.findViewById(R.id.fb_login_button);
        // The Facebook button text is built at runtime from two strings joined by a space, and it
        // replaces whatever text the layout holds.
        String loginFacebook = getString(R.string.login_with) + " " + getString(R.string.facebook);
        ((Button) fbLoginButton).setText(loginFacebook);
        fbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLoginButtonClicked();
            }
        });

        View supportButton = view.findViewById(R.id.support_button);
        supportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                supportButtonClicked();
            }
        });

        // The debug button is made visible and given a listener only when StaticConfiguration
        // reports a debug build. Otherwise it keeps the layout's visibility and has no listener.
        if (StaticConfiguration.isDebug()) {
            View debugButton = view.findViewById(R.id.debug_button);
            debugButton.setVisibility(View.VISIBLE);
            debugButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    debugButtonClicked();
                }
            });
        }

        return view;
    }

    @Override
    public Callbacks getDummyCallbacks() {
        // Every method here is empty, so calls made through these callbacks have no effect.
        return new Callbacks() {

            @Override
            public void onLoginWithMail() {
            }

            @Override
            public void onSuccessfulLogin() {
            }

            @Override
            public void onAskLink() {
            }

            @Override
            public void onAskSupport() {
            }

            @Override
            public void onDebug() {
            }
        };
    }

    protected void emailLoginButtonClicked() {
        mCallbacks.onLoginWithMail();
    }

    protected void supportButtonClicked() {
        mCallbacks.onAskSupport();
    }

    private void debugButtonClicked() {
        mCallbacks.onDebug();
    }

    /**
     * This is an overridable hook; by default it goes straight to loginWithFacebook.
     */
    protected void fbLoginButtonClicked() {
        loginWithFacebook();
    }

    protected void loginWithFacebook() {
        new FacebookAsyncTask<BaseChooseFragment, Void, Void, UserDTO>(this, getErrorMapper(), getString(R.string.connecting),
                getFacebookManager()) {

            // Reads the Facebook ID, access token and email from the manager and asks the data
            // source for a social login under the provider name "Facebook".
            protected UserDTO doTaskInBackground() throws Exception {
                String id = mFacebookManager.getID();
                return getLoginDataSource().socialLogin("Facebook", id, mFacebookManager.getAccessToken(),
                        mFacebookManager.getEmail());
            }

            protected void onPostExecute(BaseChooseFragment currentHost, UserDTO result) {
                super.onPostExecute(currentHost, result);
                currentHost.mCallbacks.onSuccessfulLogin();
            }

            protected void onException(BaseChooseFragment currentHost, Exception exception) {
                // The show-error flag is set before super.onException runs, so it is already in
                // place for the base handling. It is true only when no link action matched. For
                // example, code 608 gives ACTION_DO_SILENT_LINK, so no error is shown and
                // fireSocialUsersTask starts. Code 500 gives OTHER_ERROR, so the error is shown
                // and neither switch branch runs.
                int actionCode = getActionCodeByException(exception);
                setShowError(actionCode == OTHER_ERROR);
                super.onException(currentHost, exception);
                switch (actionCode) {
                case ACTION_DO_SILENT_LINK:
                    fireSocialUsersTask(currentHost);
                    break;

                case ACTION_ASK_LINK:
                    // The link prompt is built by formatting the app name into
                    // dialog_account_to_link. The dialog's target is currentHost, which implements
                    // the dialog's accept/cancel listener.
                    String message = String.format(currentHost.getString(R.string.dialog_account_to_link),
                            currentHost.getString(R.string.app_name));
                    AcceptCancelDialogFragment dialog = AcceptCancelDialogFragment.newFragment(message,
                            currentHost.getString(R.string.yes), currentHost.getString(R.string.no));
                    dialog.setTargetFragment(currentHost, 0);
                    dialog.show(currentHost.getActivity().getSupportFragmentManager(), "link_dialog");
                    break;
                }
            }

            private int getActionCodeByException(Exception exception) {
                // Only a LoginException can map to a link action: 608 maps to the silent link, 303
                // and 609 map to asking the user, and every other code or exception type stays
                // OTHER_ERROR.
                int res = OTHER_ERROR;

                if (exception instanceof LoginException) {
                    int errorCode = ((LoginException) exception).getCode();

                    switch (errorCode) {
                    case 608:
                        res = ACTION_DO_SILENT_LINK;
                        break;
                    case 303:
                    case 609:
                        res = ACTION_ASK_LINK;
                        break;

                    }
                }

                return res;
            }

        }.execute();
    }

    /**
     * Asks the data source for the social user by provider, Facebook ID and token (with no email),
     * then reports a successful login. It serves both the silent link and the user declining to
     * link. Unlike loginWithFacebook, this task does not override onException.
     */
    private void fireSocialUsersTask(BaseChooseFragment currentHost) {
        new FacebookAsyncTask<BaseChooseFragment, Void, Void, com.drabenex.gamescommon.login.datasource.dto.UserDTO>(this,
                getErrorMapper(), currentHost.getString(R.string.authenticating), getFacebookManager()) {

            protected UserDTO doTaskInBackground() throws Exception {
                String id = mFacebookManager.getID();
                return getLoginDataSource().socialUsers("Facebook", id, mFacebookManager.getAccessToken());
            }

            protected void onPostExecute(BaseChooseFragment currentHost,
                    com.drabenex.gamescommon.login.datasource.dto.UserDTO result) {
                super.onPostExecute(currentHost, result);
                currentHost.mCallbacks.onSuccessfulLogin();
            }

        }.execute();
    }

    /**
     * When the dialog is accepted, the host is asked to show the linking screen.
     */
    public void onAccept(Bundle args) {
        mCallbacks.onAskLink();
    }

    /**
     * When the dialog is declined, linking is skipped and the socialUsers call runs directly.
     */
    public void onCancel(Bundle args) {
        fireSocialUsersTask(this);
    }

    protected abstract LoginDataSource getLoginDataSource();

    protected abstract ErrorMapper getErrorMapper();

    protected abstract FacebookManager getFacebookManager();
}
