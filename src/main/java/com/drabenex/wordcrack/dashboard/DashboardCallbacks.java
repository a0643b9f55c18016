/*
 * Declares the actions a dashboard view can ask of its host: open, resume, reject, delete and
 * rematch games, plus chat, profiles and pokes. Each default method is a thin alias that forwards
 * to one of the abstract methods, so an implementer supplies only the abstract ones. Several
 * aliases convert their arguments on the way: a Game becomes its id, and a MixUserDTO becomes its
 * id or an Opponent.
 */
package com.drabenex.wordcrack.dashboard;

import android.view.View;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;

public interface DashboardCallbacks {

	public void goToChat(long idGame, long userId, String userName);

	public void goToProfile(long userId);

	public void goToGameScore(long gameId);

	public void gotoSavedGame(long gameId);

	public void rejectGame(long gameId);

	public void onFacebookRowItemClicked();

	public void deleteFinishedGame(long gameId);

	public void deleteFinishedGames();

	void onCreateNewGame(Opponent opponent);
	
	public void rematchGame(long idGame, Language language, Opponent opponent);

	public void onPendingApprovalInvitation(long gameId);

	public void onOtherGameClick(View view);

	public void poke(long idGame);

	public void resignGame(long idGame);

    public void gotoNewGame();

	// The names the newer row views (DashboardItemView, DashboardSectionHeader,
	// FacebookSimpleItemView) call, each joined to the action above.
	default void approveGame(long gameId) { onPendingApprovalInvitation(gameId); }

	default void openGame(Game game) { goToGameScore(game.getId()); }

	default void resumeGame(long gameId) { gotoSavedGame(gameId); }

	default void showOpponent(MixUserDTO user) { goToProfile(user.getId()); }

	/**
	 * A chat opened this way belongs to no game, so 0 is passed as the game id.
	 */
	default void sendMessage(long userId, String userName) { goToChat(0, userId, userName); }

	default void deleteGame(long gameId) { deleteFinishedGame(gameId); }

	default void pokeOpponent(long gameId) { poke(gameId); }

	default void rematch(long gameId, Language language, MixUserDTO user) {
		// The Opponent is built from the user's username, email and id, in that constructor order.
		rematchGame(gameId, language, new Opponent(user.getUsername(), user.getEmail(), user.getId()));
	}

	default void clearFinishedGames() { deleteFinishedGames(); }

	default void onSimpleItemClicked() { onFacebookRowItemClicked(); }

}
