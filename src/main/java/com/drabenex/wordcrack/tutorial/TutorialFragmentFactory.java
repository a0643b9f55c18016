package com.drabenex.wordcrack.tutorial;

import android.support.v4.app.Fragment;

/**
 * Gives TutorialActivity its content: a TutorialFragment, whose first-time flag the activity sets.
 */
public class TutorialFragmentFactory {

    public static Fragment create() {
        return TutorialFragment.getNewFragment();
    }
}
