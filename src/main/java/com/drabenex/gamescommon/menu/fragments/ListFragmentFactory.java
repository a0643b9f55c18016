package com.drabenex.gamescommon.menu.fragments;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Builds the settings list for the option ids given, with or without the account header.
 */
public class ListFragmentFactory {

    public static Fragment create(List<Integer> options, boolean showAccount) {
        return SettingsFragment.create(options, showAccount);
    }
}
