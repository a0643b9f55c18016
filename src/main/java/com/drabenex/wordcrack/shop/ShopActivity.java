/*
 * Hosts the shop screen in a fragment activity: it supplies a new ShopFragment, finishes itself
 * when the fragment asks to close, and passes lifecycle events and activity results on to shared
 * helpers. lifecycleHelper and sessionManager have no initializer here; ShopActivity_ sets them,
 * which is why createIntent targets that subclass.
 */
package com.drabenex.wordcrack.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.PreferenceStore;
import com.drabenex.gamescommon.shop.CommonShopFragment;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;

public class ShopActivity extends WordCrackBaseFragmentActivity implements CommonShopFragment.Callback {

    com.drabenex.tools.lifecycle.LifecycleHelper lifecycleHelper;

    @Override
    protected Fragment createFragment() {
        return ShopFragment.getNewFragment();
    }

    @Override
    public boolean shouldSkipRestore(Bundle savedInstanceState) {
        return false;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ShopActivity_.class);
    }

    @Override
    public void closeShop() {
        finish();
    }

    PreferenceStore sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reported after the parent's onStart has run.
        lifecycleHelper.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reported after the parent's onStop has run.
        lifecycleHelper.activityStopped(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shop manager sees every result before the parent's handling does.
        shopObserver.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
