package com.drabenex.wordcrack.help;

import android.support.v4.app.Fragment;

/**
 * Gives HelpDetailActivity its content: a HelpDetailFragment, whose page the activity sets.
 */
public class HelpDetailFragmentFactory {

    public static Fragment create() {
        return HelpDetailFragment.getNewFragment();
    }
}
