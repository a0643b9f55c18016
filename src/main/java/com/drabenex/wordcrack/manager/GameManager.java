/*
 * Sorts a list of games into four menu groups (your move, their move, pending approval, finished)
 * by whose turn it is and the game status. Each filter builds and returns a new list in input
 * order and does not change the input. A game whose turn and status match no rule, such as my turn
 * with PENDING_FRIENDS_APPROVAL, lands in no group. All callers share one instance, reached
 * through getInstance.
 */
package com.drabenex.wordcrack.manager;

import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;

import java.util.ArrayList;
import java.util.List;

public class GameManager implements IGameManager {

	private GameManager() {
	}

	/**
	 * The JVM initializes this holder on the first getInstance call, so the instance is created
	 * once, on first use, with no explicit locking.
	 */
	private static class SingletonHolder {
		public final static GameManager instance = new GameManager();
	}

	public static GameManager getInstance() {
		return SingletonHolder.instance;
	}

	@Override
	public List<Game> filterYourMoveGames(List<Game> games) {
		List<Game> filteredGames = new ArrayList<Game>();
		for (Game game : games) {
			// My turn, Active game
			if (game.isMyTurn() && game.getGameStatus() == GameStatus.ACTIVE) {
				filteredGames.add(game);
				// Pending first move
			} else if (game.isMyTurn() && game.getGameStatus() == GameStatus.PENDING_FIRST_MOVE) {
				filteredGames.add(game);
				// Pending my approval
			} else if (game.isMyTurn() && game.getGameStatus() == GameStatus.PENDING_MY_APPROVAL) {
				filteredGames.add(game);
			}
		}
		return filteredGames;
	}

	@Override
	public List<Game> filterTheirMoveGames(List<Game> games) {
		List<Game> filteredGames = new ArrayList<Game>();
		for (Game game : games) {
			// Their turn, Active game
			if (!game.isMyTurn() && game.getGameStatus() == GameStatus.ACTIVE) {
				filteredGames.add(game);
				// Their turn, Pending first move game
			} else if (!game.isMyTurn() && game.getGameStatus() == GameStatus.PENDING_FIRST_MOVE) {
				filteredGames.add(game);
			}
		}
		return filteredGames;
	}

	@Override
	public List<Game> filterPendingApprovalGames(List<Game> games) {
		List<Game> filteredGames = new ArrayList<Game>();
		for (Game game : games) {
			// Their turn, Pending Friends Approval
			if (!game.isMyTurn() && game.getGameStatus() == GameStatus.PENDING_FRIENDS_APPROVAL) {
				filteredGames.add(game);
			// Their turn, Random Opponent
			} else if (!game.isMyTurn() && game.getGameStatus() == GameStatus.RANDOM) {
				filteredGames.add(game);
			}
		}
		return filteredGames;
	}

	@Override
	public List<Game> filterFinishedGames(List<Game> games) {
		List<Game> filteredGames = new ArrayList<Game>();
		for (Game game : games) {
			if (game.getGameStatus() == GameStatus.ENDED) {
				filteredGames.add(game);
			}
		}
		return filteredGames;
	}

}
