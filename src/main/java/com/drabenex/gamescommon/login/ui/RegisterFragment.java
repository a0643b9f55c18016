/*
 * Checks the e-mail, username and password locally in that order and shows the first failure, then
 * creates the account on a background task. Success calls the activity's onLoginSuccess. A server
 * refusal appears in the screen's error text.
 */
package com.drabenex.gamescommon.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.taskv2.DialogErrorManagedAsyncTask;

import java.util.regex.Pattern;

/**
 * Creates an account (e-mail, username, password) and signs it in.
 */
public class RegisterFragment extends LoginOptionsFragment {

    /**
     * The hosting activity must implement this; it adds nothing to LoginSuccessListener.
     */
    public interface RegisterFragmentListener extends LoginSuccessListener {
    }

    /**
     * Alphanumeric runs joined by single '_' or '.', matched against the whole name.
     */
    public static final Pattern USERNAME_PATTERN = Pattern.compile("([a-zA-Z0-9]+[_\\.])*[a-zA-Z0-9]+");

    public static Fragment create() {
        return new RegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        view.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerButtonClicked();
            }
        });
        return view;
    }

    /**
     * Reads a field's raw text and leaves trimming to the caller.
     */
    private String text(int id) {
        return ((EditText) getView().findViewById(id)).getText().toString();
    }

    protected void registerButtonClicked() {
        String email = text(R.id.register_email).trim();
        String username = text(R.id.register_username).trim();
        // Not trimmed, unlike the e-mail and the username.
        String password = text(R.id.register_password);
        // The checks stop at the first failure, so only one error shows at a time.
        if (email.length() == 0) {
            showError(getString(R.string.error_email_required));
        } else if (username.length() == 0) {
            showError(getString(R.string.error_username_required));
        } else if (!USERNAME_PATTERN.matcher(username).matches()) {
            showError(getString(R.string.error_invalid_user_message));
        } else if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.error_password_required));
        } else {
            showError(null);
            createUser(email, username, password);
        }
    }

    private void createUser(final String email, final String username, final String password) {
        new DialogErrorManagedAsyncTask<RegisterFragment, UserDTO>(getString(R.string.connecting)) {

            @Override
            public Object doInBackground() {
                // Sends the trimmed e-mail and username along with the untrimmed password.
                return LoginDataSourceFactory.getInstance(getActivity()).createUser(email, username, password);
            }

            @Override
            protected void onPostExecute(RegisterFragment currentHost, UserDTO user) {
                ((RegisterFragmentListener) currentHost.getActivity()).onLoginSuccess();
            }

            @Override
            protected void showErrorMessage(Exception e, String errorDescription) {
                // Shows the failure's description in the current host's error view.
                getCurrentHost().showError(errorDescription);
            }
        }.execute(this);
    }
}
