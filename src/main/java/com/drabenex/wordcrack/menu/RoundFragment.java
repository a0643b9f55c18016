package com.drabenex.wordcrack.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.wordcrack.chat.IChatAlerts;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.model.Game;

/**
 * The round screen under the name NewGameActivity uses: RoundScoreFragment. The listener answers
 * its Callbacks, and the chat alerts it reads from the host, with the host's names.
 */
public final class RoundFragment {

    private RoundFragment() {
    }

    public static Fragment newInstance(long gameId, int roundNumber) {
        return RoundScoreFragment.getNewFragment(gameId, roundNumber);
    }

    public static Fragment newInstance(Game game, int roundNumber) {
        return RoundScoreFragment.getNewFragment(game, roundNumber);
    }

    public interface RoundListener extends RoundScoreFragment.Callbacks, IChatAlerts {
        void openGameScore(Game game);

        void chatAboutRoundScore(UserDTO user);

        int getMyMessageAlerts();

        void setMyMessageAlerts(int myMessageAlerts);

        FragmentManager getSupportFragmentManager();

        /**
         * The game score comes in place of the round score (and of a game score the round was
         * opened from), so that only its own menu is offered.
         */
        default void onRoundScoreContinue(Game game) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fragment_content) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
            openGameScore(game);
        }

        default void onRoundScoreChat(long gameId, long userId, String opponentUsername) {
            MixUserDTO user = new MixUserDTO();
            user.setId(userId);
            user.setUsername(opponentUsername);
            chatAboutRoundScore(user);
        }

        default int getChatAlerts() { return getMyMessageAlerts(); }

        default void setAlerts(int alerts) { setMyMessageAlerts(alerts); }
    }
}
