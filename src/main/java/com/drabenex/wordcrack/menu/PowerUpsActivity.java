/*
 * Shows power-up selection for the game passed in the "game" extra. When the screen reports it is
 * ready, the content is replaced with a loading fragment. Starting the game hands the game and
 * exactly three chosen power-ups to GameActivity and then finishes. The id of the last attached
 * fragment is remembered so that onPause can notify a PowerUpsScreen shown in that container.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.controller.PowerUp.PowerUpName;
import com.drabenex.wordcrack.game.GameActivity;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.shop.ShopActivity;

public class PowerUpsActivity extends WordCrackBaseFragmentActivity implements PowerUpsScreen.PowerUpsScreenListener, PowerUpsLoadingFragment.PowerUpsLoadingListener {

    /**
     * Set in onAttachFragment and read in onPause to look up the fragment currently in the
     * container.
     */
    private int fragmentContainerId;
    LifecycleTracker lifecycleTracker;
    AnalyticsEvent analytics;

    @Override
    protected Fragment createFragment() {
        return PowerUpsFragment.getNewFragment((Game) getIntent().getSerializableExtra("game"));
    }

    public static Intent getIntent(Context context) {
        return newIntent(context);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, PowerUpsActivity_.class);
    }

    @Override
    public void onPowerUpsReady() {
        analytics.track(AnalyticsEvent.NAVIGATION);
        replaceContent(PowerUpsLoadingFragment.newInstance());
    }

    @Override
    public void startGameWithPowerUps(Game game, PowerUpName[] powerUps) {
        Intent intent = GameActivity.createIntent(this);
        intent.putExtra("game", game);
        // Reads indices 0 to 2, so the array must hold at least three power-ups or this throws.
        intent.putExtra("first_power_up", powerUps[0]);
        intent.putExtra("second_power_up", powerUps[1]);
        intent.putExtra("third_power_up", powerUps[2]);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleTracker.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleTracker.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a fragment that implements PowerUpsScreen is told that its host paused.
        if (getSupportFragmentManager().findFragmentById(fragmentContainerId) != null) {
            if (getSupportFragmentManager().findFragmentById(fragmentContainerId) instanceof PowerUpsScreen) {
                ((PowerUpsScreen)getSupportFragmentManager().findFragmentById(fragmentContainerId)).onHostPaused();
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Each attach overwrites the id, so the most recently attached fragment decides which
        // container onPause checks.
        fragmentContainerId = fragment.getId();
        super.onAttachFragment(fragment);
    }

    @Override
    public void openShop() {
        analytics.track(AnalyticsEvent.NAVIGATION);
        startActivity(ShopActivity.createIntent(this));
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected boolean shouldSkipRestore(Bundle bundle) {
        return false;
    }
}
