package com.drabenex.wordcrack.menu;

import android.support.v4.app.Fragment;

import com.drabenex.wordcrack.controller.PowerUp.PowerUpName;
import com.drabenex.wordcrack.model.Game;

/**
 * The power-ups picker as PowerUpsActivity sees it. The picker is PowerUpsFragment, and the
 * listener answers its Callbacks (and the help page's) with the host's names.
 */
public interface PowerUpsScreen {

    void onHostPaused();

    interface PowerUpsScreenListener extends PowerUpsFragment.Callbacks, PowerUpsHelpFragment.Callbacks {
        void onPowerUpsReady();

        void startGameWithPowerUps(Game game, PowerUpName[] powerUps);

        void openShop();

        void closeScreen();

        void showFragment(Fragment fragment);

        default void onKeyBackPressed() { closeScreen(); }

        default void onPowerUpHelp() { showFragment(PowerUpsHelpFragment.getNewFragment()); }

        default void onGoToShop() { openShop(); }

        default void onGoToGame(Game game, PowerUpName[] selectedPowerUps) { startGameWithPowerUps(game, selectedPowerUps); }
    }
}
