package com.drabenex.gamescommon.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabenex.R;

/**
 * The sign-in screen for a known account: the name is filled in and the password has the focus.
 */
public class PasswordFragment extends LoginFragment {

    public static Fragment create(String username) {
        Fragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.login_password).requestFocus();
    }
}
