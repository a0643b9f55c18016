/*
 * Shows a user's profile, keyed by the UserDTO's id when a user was supplied and otherwise by the
 * userId field. The static factories put "user" or "userId" into the intent, along with the source
 * screen and a "from" flag that marks an entry from the panel. Back and the home button both
 * return to the dashboard when that flag is true. From the mini new-game dialog, a created game
 * closes the dialog, is tracked with mode "profile", and is opened in power-ups as this screen
 * finishes.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.drabenex.gamescommon.analytics.ChatEntry;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.social.manager.CoverLoader;
import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.tools.tracking.events.TrackingEvent;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.events.GameStartEvent;
import com.drabenex.wordcrack.game.MiniNewGameDialog;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.settings.SettingsActivity_;

public class ProfileActivity extends WordCrackBaseFragmentActivity implements MiniNewGameDialog.MiniNewGameListener, ProfileScreen.ProfileScreenListener {

    CoverLoader socialManager;

    protected LifecycleTracker eventTracker;

    long userId;

    String fromScreen;

	UserDTO user;

	@Override
	protected Fragment createFragment() {

        // A supplied user overrides userId, so the fragment gets user.getId() even when userId is
        // also set.
        return user == null ? ProfileFragment.getNewFragment(userId, fromScreen) : ProfileFragment.getNewFragment(user.getId(), fromScreen);

	}

	public static Intent newIntentForUser(Context context, UserDTO user, String fromScreen) {
		// This factory always sets "from" to false, so back behaves normally.
		return new Intent(context, ProfileActivity_.class).putExtra("user", user)
                .putExtra("com.drabenex.gamescommon.from", fromScreen)
                .putExtra("from", false);
	}

    public static Intent newIntentForUserId(Context context, long userId, String fromScreen) {
        return newIntentForUserIdFrom(context, userId, fromScreen, false);
    }

    public static Intent getIntent(Context context, long userId, String fromScreen) {
        return newIntentForUserId(context, userId, fromScreen);
    }

    public static Intent getIntent(Context context, long userId, String fromScreen, boolean fromPanel) {
        return newIntentForUserIdFrom(context, userId, fromScreen, fromPanel);
    }

    public static Intent newIntentForUserIdFrom(Context context, long userId, String fromScreen, boolean fromPanel) {
        return new Intent(context, ProfileActivity_.class).putExtra("userId", userId)
                .putExtra("com.drabenex.gamescommon.from", fromScreen)
                .putExtra("from", fromPanel);
    }

    public static Intent newIntentForUserFrom(Context context, UserDTO user, String fromScreen, boolean fromPanel) {
        return new Intent(context, ProfileActivity_.class).putExtra("user", user)
                .putExtra("com.drabenex.gamescommon.from", fromScreen)
                .putExtra("from", fromPanel);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		socialManager.handleActivityResult(requestCode, resultCode, intent);
	}

    /*
    * We check if we started the profile from the panel, so we go back to it.
    */
    @Override
    public void onBackPressed(){
        // The flag must be present and true. A missing extra or false keeps the default back
        // behaviour.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("from") && getIntent().getExtras().getBoolean("from"))
        {
            Intent intent = DashboardTabsActivity.createIntent(this);
            // CLEAR_TOP removes the activities above an existing dashboard instance, and this
            // screen also finishes itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldSkipRestore(Bundle bundle) {
        return false;
    }

    @Override
    public void onGameCreated(Game game) {
        // The dialog is dismissed before the power-ups screen opens and this activity finishes.
        dismissMiniNewGame();

        GameStartEvent gameStartEvent = new GameStartEvent();
        gameStartEvent.setLanguage(game.getLanguage().toString());
        gameStartEvent.setMode("profile");
        trackEvent(gameStartEvent);

        Intent intent = PowerUpsActivity.newIntent(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void trackEvent(TrackingEvent trackingEvent) {
        // The tracker may be null, and in that case the start event is not recorded.
        if (eventTracker != null) {
            eventTracker.track(trackingEvent);
        }
    }

    @Override
    public void dismissMiniNewGame() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game");
        if (fragment != null) {
            removeFragment(fragment);
            // Runs the removal now, so a later lookup by tag no longer finds the dialog.
            this.getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity_.class));
    }

    @Override
    public void showMiniNewGame(UserDTO userDTO) {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game");
        // The tag check keeps a second dialog from being stacked when the dialog is requested
        // twice.
        if (fragment == null) {
            MiniNewGameDialog.newInstance(userDTO).show(getSupportFragmentManager(), "fragment_mini_new_game");
        }
    }

    @Override
    public void openChat(UserDTO userDTO) {
        startActivity(ChatActivity.createIntentWithUser(this, userDTO, false, ChatEntry.Source.FRIEND_PROFILE));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = false;
        if (item.getItemId() == android.R.id.home) {
            // Home is routed through onBackPressed so that it follows the same panel-return rule
            // as the back key.
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
