/*
 * Takes an e-mail and asks the login data source to start a password reset on a background task.
 * On success it shows a toast and tells the activity to open the sign-in screen with that e-mail.
 * An empty e-mail is refused before any request, and a request error appears in the screen's error
 * text.
 */
package com.drabenex.gamescommon.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.tools.taskv2.DialogErrorManagedAsyncTask;

/**
 * Asks for a password reset by e-mail, then returns to the sign-in with that e-mail.
 */
public class RecoverPasswordFragment extends LoginOptionsFragment {

    /**
     * The hosting activity must implement this: onPostExecute casts the activity to it without a
     * check, so any other activity throws ClassCastException.
     */
    public interface RecoverPasswordFragmentListener {

        void showEmailLoginFragment(String email);
    }

    public static Fragment create() {
        return new RecoverPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recover_password_fragment, container, false);
        view.findViewById(R.id.recover_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverButtonClicked();
            }
        });
        return view;
    }

    protected void recoverButtonClicked() {
        // Trimmed, so an e-mail made only of spaces counts as empty.
        String email = ((EditText) getView().findViewById(R.id.recover_email)).getText().toString().trim();
        if (email.length() == 0) {
            showError(getString(R.string.error_email_required));
        } else {
            // Hides any earlier error before the request starts.
            showError(null);
            recover(email);
        }
    }

    private void recover(final String email) {
        new DialogErrorManagedAsyncTask<RecoverPasswordFragment, Void>(getString(R.string.connecting)) {

            @Override
            public Object doInBackground() {
                LoginDataSourceFactory.getInstance(getActivity()).recoverPassword(email);
                // The task has no result; null stands in for the Void type parameter.
                return null;
            }

            @Override
            protected void onPostExecute(RecoverPasswordFragment currentHost, Void result) {
                // The e-mail passed to the next screen is the same trimmed value that was sent in
                // the request.
                Toast.makeText(currentHost.getActivity(), R.string.recover_password_sent, Toast.LENGTH_LONG).show();
                ((RecoverPasswordFragmentListener) currentHost.getActivity()).showEmailLoginFragment(email);
            }

            @Override
            protected void showErrorMessage(Exception e, String errorDescription) {
                getCurrentHost().showError(errorDescription);
            }
        }.execute(this);
    }
}
