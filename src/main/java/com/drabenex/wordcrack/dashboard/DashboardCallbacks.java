package com.drabenex.wordcrack.dashboard;

import android.view.View;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.model.Opponent;

/**
 * Actions a dashboard view sends to its host. Parameters named as game ids identify games; userId
 * identifies a player.
 */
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

}
