package com.drabenex.wordcrack.help;

import android.support.v4.app.Fragment;

/**
 * Gives HelpActivity its content: the help menu fragment.
 */
public class HelpFragmentFactory {

    public static Fragment create() {
        return HelpFragment.getNewFragment();
    }
}
