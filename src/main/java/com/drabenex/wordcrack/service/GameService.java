package com.drabenex.wordcrack.service;

import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.dto.RoundResultsDTO;
import com.drabenex.wordcrack.model.Game;

/**
 * The game store as the screens use it. AngryMixDataSource implements it, acting for the logged-in
 * user; WordCrackServices.getInstance hands it out. The session token is carried by the cookie the
 * data source sends, so the token arguments are not read.
 */
public interface GameService {

    Game createGame(String sessionToken, NewGameDTO newGame);

    Game findGame(long userId, long gameId);

    MixUserDTO findUser(long userId, long opponentId);

    void inviteUser(String sessionToken, MixUserDTO user);

    RoundResultsDTO rejectGame(long gameId);

    /**
     * Called on logout: drops the games in progress saved on the device.
     */
    void clear();
}
