/*
 * Asks for a username to create an account for an email that is passed in when the fragment is
 * built. The send button and the keyboard's send action both validate the trimmed text. The field
 * is marked with an error when the text is empty or fails USERNAME_PATTERN; otherwise the keyboard
 * is hidden and createUser runs in a background task behind a connecting dialog. A successful
 * creation is reported to the host as a login.
 */
package com.drabenex.gamescommon.login.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenex.gamescommon.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.Utils;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.task.DialogErrorManagedAsyncTask;
import com.googlecode.androidannotations.annotations.Bean;

import java.util.regex.Pattern;

/**
 * Use the {@link CreateFragment#getNewFragment} factory method to create an instance of this fragment.
 * 
 */
public class CreateFragment extends NavigationFragment<CreateFragment.Callbacks> {

    public interface Callbacks {
        void onSuccessfulLogin();
    }

    private String mEmail;
    @Bean
    LoginDataSource mDataSource;
    @Bean
    ErrorMapper mErrorMapper;
    @Bean
    Utils mUtils;

    /**
     * Allows alphanumeric runs joined by single '_' or '.' characters, with no separator at either
     * end. For example, "john.doe_7" matches, while "john..doe", ".john" and "john_" do not,
     * because matches() requires the whole string to fit.
     */
    public final Pattern USERNAME_PATTERN = Pattern.compile("([a-zA-Z0-9]+[_\\.])*[a-zA-Z0-9]+");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the email that getNewFragment stored under "mEmail". The arguments must already be
        // set, so instances should be built only through that factory.
        mEmail = getArguments().getString("mEmail");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_create_fragment, container, false);

        Button sendButton = (Button) view.findViewById(R.id.username_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendButtonClicked();
            }
        });

        EditText usernameEditText = (EditText) view.findViewById(R.id.username_edit_text);
        usernameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is consumed. Any other action returns false, so it keeps
                // its default handling.
                boolean handled = false;
                switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    sendButtonClicked();
                    handled = true;
                    break;
                }
                return handled;
            }
        });

        return view;
    }

    public static Fragment getNewFragment(String email) {
        // Builds CreateFragment_ rather than this class, and puts the email in the arguments so it
        // survives fragment recreation.
        Fragment fragment = new CreateFragment_();
        Bundle args = new Bundle();
        args.putString("mEmail", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is opened only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            showEditTextKeyboard(R.id.username_edit_text, mUtils);
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {

            @Override
            public void onSuccessfulLogin() {
            }
        };
    }

    void sendButtonClicked() {
        EditText usernameEditText = (EditText) getView().findViewById(R.id.username_edit_text);
        // The text is trimmed before both checks, so "  bob " is accepted as "bob", and input made
        // only of spaces counts as empty.
        String username = usernameEditText.getText().toString().trim();
        if (username.length() == 0) {
            mUtils.setEditTextErrorWithColor(usernameEditText, getString(R.string.error_username_required), Color.BLACK);
        } else if (!checkUsername(username)) {
            mUtils.setEditTextErrorWithColor(usernameEditText, getString(R.string.error_invalid_user_message), Color.BLACK);
        } else {
            mUtils.hideKeyboard();
            fireCreateUserTask(mEmail, username);
        }
    }

    private boolean checkUsername(String username) {
        return USERNAME_PATTERN.matcher(username).matches();
    }

    private void fireCreateUserTask(String email, String username) {
        // Runs createUser with the stored email and the validated username behind a connecting
        // dialog, with mErrorMapper handed to the task. On success, the host is told of a login.
        new DialogErrorManagedAsyncTask<CreateFragment, Void, Void, UserDTO>(this, mErrorMapper, getString(R.string.connecting)) {

            @Override
            protected UserDTO doInBackground(Void... params) {
                return mDataSource.createUser(email, username);
            }

            @Override
            protected void onPostExecute(CreateFragment currentHost, UserDTO user) {
                super.onPostExecute(currentHost, user);
                currentHost.mCallbacks.onSuccessfulLogin();

            }
        }.execute();

    }
}
