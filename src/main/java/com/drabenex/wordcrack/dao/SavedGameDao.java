/*
 * Stores saved games in the local database, keyed by their game id, using the shared AbstractDao
 * and the app's database helper. insertOrUpdate looks up a row with the same game_id first; if one
 * exists, it copies that row's primary key onto the incoming game, so the base class updates that
 * row rather than adding a second one.
 */
package com.drabenex.wordcrack.dao;

import android.content.Context;
import android.util.Log;

import com.drabenex.gamescommon.database.dao.AbstractDao;
import com.drabenex.wordcrack.database.WordCrackDatabaseHelper;
import com.drabenex.wordcrack.game.SavedGame;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedGameDao extends AbstractDao<SavedGame> {

	public SavedGameDao(Context context) {
		super(context);
	}

	@Override
	protected WordCrackDatabaseHelper getDbHelper(Context context) {
		// A new helper is returned on every call, not a shared instance.
		return  new WordCrackDatabaseHelper(context);
	}

	public void insertOrUpdate(SavedGame game) {
		SavedGame savedGame = findSavedGameByGameId(game.getGameId());
		if(savedGame!=null){
			game.setId(savedGame.getId());
			super.update(SavedGame.class, game);
		}else{
			super.insert(SavedGame.class, game);
		}
	}

	public void delete(SavedGame game) {
		super.delete(SavedGame.class, game);
	}

	public Map<Long, SavedGame> findAll() {
		Map<Long, SavedGame> map = new HashMap<Long, SavedGame>();
		List<SavedGame> games = super.findAll(SavedGame.class);
		if(games!=null){
			for(SavedGame game:games){
				// Rows that share a game id collapse into one map entry, and the later row in the
				// list wins.
				map.put(game.getGameId(), game);
			}
		}
		return map;
	}

	public SavedGame findSavedGameByGameId(long gameId) {
		SavedGame savedGame = null;
		try {
			super.open();
			QueryBuilder<SavedGame, ?> qb = dbHelper.getDao(SavedGame.class)
					.queryBuilder();
			qb.where().eq("game_id", gameId);
			PreparedQuery<SavedGame> pq = qb.prepare();
			savedGame = dbHelper.getDao(SavedGame.class)
					.queryForFirst(pq);

		} catch (SQLException e) {
			// A query error is logged and swallowed, so the caller gets null, the same as when no
			// row matches. The finally block closes the connection in both cases.
			Log.e("WORD_CRACK", "ERROR IN SAVEDGAMEDAO", e);
		}finally{
			super.close();
		}
		return savedGame;
	}

}
