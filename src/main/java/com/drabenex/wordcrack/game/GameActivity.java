/*
 * Hosts the game screen fragment and routes key presses and navigation from it. createFragment
 * decides from the launching intent how the fragment is built, and onAttachFragment records that
 * fragment's id so the back and menu keys can reach it. Pausing a round or resigning closes the
 * screen. Finishing a game opens the results screen with the game and round number before this one
 * closes, and the session tracker is told when the activity starts and stops.
 */
package com.drabenex.wordcrack.game;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.menu.NewGameActivity_;
import com.drabenex.wordcrack.model.Game;

public class GameActivity extends WordCrackBaseFragmentActivity
        implements GameFragment.Callbacks
{

    LifecycleTracker sessionTracker;
    /**
     * Id of the attached game fragment, -1 until onAttachFragment sees one; lookups by it can come
     * back null before then.
     */
    private int fragmentId;

    public GameActivity()
    {
        fragmentId = -1;
    }

    private GameFragment getGameFragment()
    {
        return (GameFragment) getSupportFragmentManager().findFragmentById(fragmentId);
    }

    private void handleBackKey()
    {
        GameFragment gameFragment = getGameFragment();
        // When no fragment is found, the key press is consumed with no effect.
        if (gameFragment != null)
        {
            gameFragment.onBackPressed();
        }
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, GameActivity_.class);
    }

    @Override
    protected Fragment createFragment()
    {
        Fragment fragment;
        // A saved game is loaded by its id, which is -1 if the extra is absent; otherwise the
        // whole Game object travels in the intent under "game".
        if (getIntent().getBooleanExtra("is_saved_game", false))
        {
            fragment = GameFragment.getNewFragment(getIntent().getLongExtra("game_id", -1L));
        } else
        {
            fragment = GameFragment.getNewFragment((Game) getIntent().getSerializableExtra("game"));
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onAttachFragment(Fragment fragment)
    {
        // Only game fragments are recorded, so other fragments attached later do not replace the
        // id used for back handling.
        if (fragment instanceof GameFragment)
        {
            fragmentId = fragment.getId();
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void onRoundPause()
    {
        finish();
    }

    @Override
    public void onResign()
    {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        boolean handled;
        // Back and menu go to the game fragment; volume keys drive the music stream
        switch (keyCode)
        {
        case 4:
            handleBackKey();
            handled = true;
            break;
        case 24:
            // Each press moves the volume by one step with the system volume panel shown. All four
            // handled keys return true, so the default handling never sees them.
            audioManager.adjustStreamVolume(3, 1, 1);
            handled = true;
            break;
        case 25:
            audioManager.adjustStreamVolume(3, -1, 1);
            handled = true;
            break;
        case 82:
            handleBackKey();
            handled = true;
            break;
        default:
            handled = super.onKeyDown(keyCode, keyEvent);
            break;
        }
        return handled;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Tracking is reported after the platform's onStart, and the stop after onStop.
        sessionTracker.onActivityStarted(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        sessionTracker.onActivityStopped(this);
    }

    @Override
    public boolean onPrepareOptions(Bundle bundle)
    {
        return false;
    }

    @Override
    public void goToGameResults(Game game, int roundNumber)
    {
        // The results screen receives the game both as the object and as its id, along with the
        // round number. The finish call removes this screen, so going back from the results does
        // not return to the finished game.
        Intent intent = new Intent(this, NewGameActivity_.class);
        intent.putExtra("game", game);
        intent.putExtra("game_id", game.getId());
        intent.putExtra("round_number", roundNumber);
        startActivity(intent);
        finish();
    }
}
