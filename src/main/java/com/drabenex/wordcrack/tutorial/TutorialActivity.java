/*
 * Opens the tutorial fragment and tells it whether this is the player's first run. The flag comes
 * from the isFirstTime intent extra, which defaults to false when the caller did not set it.
 */
package com.drabenex.wordcrack.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;

public class TutorialActivity extends WordCrackBaseFragmentActivity {

    public static String firstTimeExtra = "isFirstTime";

    @Override
    protected Fragment createFragment() {
        // The cast below requires the factory to return a TutorialFragment.
        Fragment fragment = TutorialFragmentFactory.create();
        ((TutorialFragment)fragment).setFirstTime(getIntent().getBooleanExtra(firstTimeExtra,false));
        return fragment;
    }

    @Override
    public boolean onPrepareOptions(Bundle bundle) {
        return false;
    }

    public static Intent createIntent(Context ctx){
        return new Intent(ctx, TutorialActivity_.class);
    }
}
