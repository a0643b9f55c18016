/*
 * Creates a LoginFragment whose arguments carry the given e-mail; LoginFragment's onCreateView
 * copies it into the e-mail field.
 */
package com.drabenex.gamescommon.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The sign-in screen with the e-mail filled in.
 */
public class EmailLoginFragment extends LoginFragment {

    public static Fragment create(String email) {
        Fragment fragment = new EmailLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }
}
