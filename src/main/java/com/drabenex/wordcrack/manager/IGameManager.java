/*
 * Contract for splitting a game list into your-move, their-move, pending-approval and finished
 * groups.
 */
package com.drabenex.wordcrack.manager;

import com.drabenex.wordcrack.model.Game;

import java.util.List;

public interface IGameManager {

	List<Game> filterYourMoveGames(List<Game> games);

	List<Game> filterTheirMoveGames(List<Game> games);

	List<Game> filterPendingApprovalGames(List<Game> games);

	List<Game> filterFinishedGames(List<Game> games);

}
