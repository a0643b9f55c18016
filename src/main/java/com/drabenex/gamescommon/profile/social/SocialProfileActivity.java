/*
 * Base activity for social profile screens: the toolbar home item acts as back, and every activity
 * result is passed on to the cover loader after the default handling.
 */
package com.drabenex.gamescommon.profile.social;

import android.content.Intent;
import android.view.MenuItem;

import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.facebook.CoverLoader;

/**
 * Abstract class that handles social activity logic.
 */
public abstract class SocialProfileActivity extends BaseFragmentActivity {

    /**
     * Must be assigned before any activity result arrives, because onActivityResult calls it
     * without a null check.
     */
    protected CoverLoader socialManager;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home item as consumed, so the superclass does not handle it
            // as well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialManager.onActivityResult(requestCode, resultCode, data);
    }
}
