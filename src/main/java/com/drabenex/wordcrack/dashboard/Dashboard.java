package com.drabenex.wordcrack.dashboard;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.wordcrack.model.Game;

import java.util.ArrayList;

/**
 * The dashboard content as its host sees it. DashboardFragment is that content; Listener is the
 * host side under the names DashboardTabsActivity implements, and it answers the fragment's
 * Callbacks with them.
 */
public interface Dashboard {

    void refreshPendingApproval(long gameId);

    interface Listener extends DashboardFragment.Callbacks {
        void openNewGameWithLanguages(ArrayList<String> languages);

        void openShop();

        void closeScreen();

        void openSavedGame(long gameId);

        void openTutorial();

        void showPendingApprovalDialog(long gameId);

        void openProfileFromDashboard(UserDTO user);

        void openGame(Game game);

        void openNewGame(Game game);

        void openPowerUps(Game game);

        default void onGoToSavedGame(long gameId) { openSavedGame(gameId); }

        default void onGoToGameScore(Game game) { openNewGame(game); }

        default void onNewGame(ArrayList<String> availableLanguages) { openNewGameWithLanguages(availableLanguages); }

        default void onNavigationPanelRateQuestionClick() { }

        default void onResumeFragment() { }

        default void onGoToShop() { openShop(); }

        default void onGoTutorial() { openTutorial(); }

        default void onGoToPowerUps(Game game) { openPowerUps(game); }

        default void onDeviceNotSupported() { closeScreen(); }
    }
}
