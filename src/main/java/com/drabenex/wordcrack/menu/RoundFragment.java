package com.drabenex.wordcrack.menu;

import android.support.v4.app.Fragment;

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

        default void onRoundScoreContinue(Game game) { openGameScore(game); }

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
