/*
 * Reads the e-mail and password, checks that neither is empty, and signs in on a background task
 * with a progress dialog. Success calls the hosting activity's onLoginSuccess, and a failure's
 * description is shown in the error text. When ARG_EMAIL is present in the arguments it prefills
 * the e-mail field, which is how the subclasses reuse this screen.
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

/**
 * Sign-in with e-mail and password. An empty field or a refused sign-in shows its error text;
 * success tells the activity (LoginSuccessListener).
 */
public class LoginFragment extends LoginOptionsFragment {

    protected static final String ARG_EMAIL = "email";

    public static Fragment create() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        // A bare LoginFragment from create() has no arguments, so its e-mail field starts empty.
        if (getArguments() != null) {
            ((EditText) view.findViewById(R.id.login_email)).setText(getArguments().getString(ARG_EMAIL));
        }
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButtonClicked();
            }
        });
        bindOptions(view);
        return view;
    }

    protected void loginButtonClicked() {
        // The e-mail is trimmed but the password is not, so a password made only of spaces passes
        // the emptiness check and is sent as typed.
        String email = ((EditText) getView().findViewById(R.id.login_email)).getText().toString().trim();
        String password = ((EditText) getView().findViewById(R.id.login_password)).getText().toString();
        if (email.length() == 0) {
            showError(getString(R.string.error_email_required));
        } else if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.error_password_required));
        } else {
            // Hides any earlier error before the request starts.
            showError(null);
            login(email, password);
        }
    }

    private void login(final String email, final String password) {
        new DialogErrorManagedAsyncTask<LoginFragment, UserDTO>(getString(R.string.connecting)) {

            @Override
            public Object doInBackground() {
                return LoginDataSourceFactory.getInstance(getActivity()).login(email, password);
            }

            @Override
            protected void onPostExecute(LoginFragment currentHost, UserDTO user) {
                // Calls back through the host that the task passes in, not through this fragment
                // reference. The returned user is not used here.
                currentHost.getListener().onLoginSuccess();
            }

            @Override
            protected void showErrorMessage(Exception e, String errorDescription) {
                // Shows the task's error description in the current host's error view; showError
                // does nothing when that host has no view.
                getCurrentHost().showError(errorDescription);
            }
        }.execute(this);
    }
}
