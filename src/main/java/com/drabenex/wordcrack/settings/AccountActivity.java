/*
 * Hosts the shared account fragment behind an action bar with an up button and no title. Once the
 * AccountFragment is attached, the activity keeps a reference to it. Both the hardware back key
 * and the action-bar home button then let the fragment step back through its own screens first,
 * and the activity closes only when the fragment cannot go back. The base class sees each activity
 * result first, and socialHelper then gets the same codes and data.
 */
package com.drabenex.wordcrack.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.drabenex.gamescommon.menu.fragments.AccountFragment;
import com.drabenex.gamescommon.menu.fragments.AccountFragmentFactory;
import com.drabenex.tools.social.helper.CoverLoader;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;

public class AccountActivity extends WordCrackBaseFragmentActivity implements AccountFragment.Listener {

    protected CoverLoader socialHelper;
    private AccountFragment accountFragment;

    @Override
    protected Fragment createFragment() {
        return AccountFragmentFactory.create();
    }

    public static Intent createIntent(Context ctx) {
        // Builds the intent for AccountActivity_ rather than for this class.
        return new Intent(ctx, AccountActivity_.class);
    }

    @Override
    public void onAccountReady() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if(fragment instanceof AccountFragment){
            // This reference lets onBackPressed delegate to the fragment; it stays null until the
            // fragment is attached.
            accountFragment = (AccountFragment) fragment;
        }
        super.onAttachFragment(fragment);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onPrepareOptions(Bundle bundle) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret;

        switch (item.getItemId()) {
            case android.R.id.home:
                ret = true;
                // Home goes through onBackPressed so it gets the same fragment-first handling as
                // the back key.
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {

        // The null check covers a back press that comes before any AccountFragment was attached.
        if ( accountFragment != null && accountFragment.canGoBack() ) {
            accountFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAccountEvent(int i) {
    }

    @Override
    public void onAccountClosed() {

    }
}
