/*
 * Returns a new account fragment, without arguments, on each call.
 */
package com.drabenex.gamescommon.menu.fragments;

import android.support.v4.app.Fragment;

/**
 * Builds the account screen.
 */
public class AccountFragmentFactory {

    public static Fragment create() {
        return new AccountFragment();
    }
}
