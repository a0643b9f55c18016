/*
 * Non-instantiable holder that exposes NewGameFragment under another name. newInstance forwards
 * the language list to NewGameFragment.getNewFragment, and the nested listener adds default
 * methods that route NewGameFragment-style events to the host's abstract methods.
 */
package com.drabenex.wordcrack.menu;

import android.support.v4.app.Fragment;

import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.PracticeGame;

import java.util.ArrayList;

/**
 * The new-game start screen under the name NewGameActivity uses: NewGameFragment (language flags,
 * recent opponents, random opponent, practice). The listener answers NewGameFragment.Callbacks
 * with the host's names.
 */
public final class LanguageSelectionFragment {

    private LanguageSelectionFragment() {
    }

    /**
     * Returns what getNewFragment returns; the list goes straight through without being read here.
     */
    public static Fragment newInstance(ArrayList<String> availableLanguages) {
        return NewGameFragment.getNewFragment(availableLanguages);
    }

    public interface LanguageSelectionListener extends NewGameFragment.Callbacks {
        void openFindUser(NewGameDTO newGameDTO);

        void openOpponents(NewGameDTO newGameDTO);

        void onRandomGame(Game game);

        void onPracticeGame(PracticeGame game);

        void openShop();

        void onFragmentClosed(Fragment fragment);

        default void onFindByUsernameOrEmail(NewGameDTO newGameDto) { openFindUser(newGameDto); }

        default void onRecentOpponents(NewGameDTO newGameDto) { openOpponents(newGameDto); }

        /**
         * Facebook friends and recent opponents both end in openOpponents, so from this call alone
         * the host cannot tell the two sources apart.
         */
        default void onFacebookFriends(NewGameDTO newGameDto) { openOpponents(newGameDto); }

        default void onRandomOpponent(Game result) { onRandomGame(result); }

        default void onPractice(PracticeGame practiceGame) { onPracticeGame(practiceGame); }
    }
}
