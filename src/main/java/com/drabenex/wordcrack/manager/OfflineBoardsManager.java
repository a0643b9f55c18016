/*
 * Keeps a local stock of practice boards per language, on top of AbstractDao and the app's
 * database helper. getBoard removes and returns one board, and isBoardAvailable checks whether any
 * board exists for a language. refreshBoards tops up a language by downloading from the data
 * source once its count drops below MINUMUM_BOARDS_STORED. Each public method opens the database
 * with super.open and closes dbHelper in finally. The private helpers assume the caller has
 * already opened it. SQLExceptions are swallowed, so callers get null or false rather than an
 * error.
 */
package com.drabenex.wordcrack.manager;

import android.content.Context;

import com.drabenex.gamescommon.database.dao.AbstractDao;
import com.drabenex.tools.api.exception.NoInternetConnectionException;
import com.drabenex.wordcrack.database.WordCrackDatabaseHelper;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.OfflineBoardDTO;
import com.drabenex.wordcrack.dto.OfflineBoardListDTO;

import java.sql.SQLException;
import java.util.List;

public class OfflineBoardsManager extends AbstractDao<OfflineBoard> {

	/**
	 * Refill threshold and target. With 3 boards stored, 3 < 4, so 10 - 3 = 7 more are requested.
	 * With 4 stored, nothing is downloaded.
	 */
	public static final int MINUMUM_BOARDS_STORED = 4;
	public static final int BOARDS_PER_LANGUAGE = 10;

	public OfflineBoardsManager(Context context) {
		super(context);
	}

	@Override
	protected WordCrackDatabaseHelper getDbHelper(Context context) {
		return new WordCrackDatabaseHelper(context);
	}

	/**
	 * Throws NoMoreBoardsException when the language has no rows. A SQLException is swallowed, and
	 * the method then returns null without throwing.
	 */
	public OfflineBoard getBoard(String lang) throws NoMoreBoardsException {
		OfflineBoard result = null;
		try {
			super.open();
			List<OfflineBoard> list = dbHelper.getDao(OfflineBoard.class).queryBuilder().where().eq(OfflineBoard.LANGUAGE, lang).query();
			if (list == null || list.size() == 0) {
				throw new NoMoreBoardsException();
			} else {
				result = list.get(0);
				// The returned board is deleted at once, so each stored board is handed out only
				// once.
				super.delete(OfflineBoard.class, result);
			}
		} catch (SQLException e) {
		} finally {
			// This runs even when NoMoreBoardsException is thrown, so the connection never stays
			// open.
			dbHelper.close();
		}
		return result;
	}

	/**
	 * Loads every row for the language just to test that at least one exists. Any SQL failure
	 * reports false.
	 */
	public boolean isBoardAvailable(String lang) {
		boolean result = false;
		try {
			super.open();
			List<OfflineBoard> list = dbHelper.getDao(OfflineBoard.class).queryBuilder().where().eq(OfflineBoard.LANGUAGE, lang).query();
			if (list != null && list.size() != 0) {
				result = true;
			}
		} catch (SQLException e) {
		} finally {
			dbHelper.close();
		}
		return result;
	}

	public void refreshBoards(AngryMixDataSource dataSource) {
		refreshBoards(dataSource, null);
	}

	/**
	 * With a null preferedLang, only languages that already have rows are refreshed.
	 */
	public void refreshBoards(AngryMixDataSource dataSource, String preferedLang) {
		try {
			super.open();
			// The distinct select on the language column yields one partial OfflineBoard per
			// stored language, with only the language filled. A language whose rows are all used
			// up is absent from this list.
			List<OfflineBoard> list = dbHelper.getDao(OfflineBoard.class).queryBuilder().distinct().selectColumns(OfflineBoard.LANGUAGE).query();
			boolean preferedIsPresent = false;
			for (OfflineBoard b : list) {
				if(preferedLang != null && b.getLanguage().equalsIgnoreCase(preferedLang)) preferedIsPresent = true;
				refreshBoardsForLanguage(dataSource, b.getLanguage());
			}
			// Without this step, a preferred language with no stored rows would never be
			// downloaded.
			if(!preferedIsPresent && preferedLang != null) {
				refreshBoardsForLanguage(dataSource, preferedLang);
			}
		} catch (SQLException e) {
		}catch (NoInternetConnectionException e) {
			// Only a missing connection reaches the caller, since it is unchecked and rethrown.
			// Any other failure is dropped, and because the loop sits inside the try, the
			// remaining languages are skipped.
			throw e;
		}catch (Exception e) {
		} finally {
			dbHelper.close();
		}
	}

	private void refreshBoardsForLanguage(AngryMixDataSource dataSource, String lang) throws SQLException {
		// Counts the rows for this language in the database instead of loading them.
		long count = dbHelper.getDao(OfflineBoard.class).countOf(dbHelper.getDao(OfflineBoard.class).queryBuilder().setCountOf(true).where().eq(OfflineBoard.LANGUAGE, lang).prepare());
		if (count < MINUMUM_BOARDS_STORED) {
			downloadMoreBoards(dataSource, lang, BOARDS_PER_LANGUAGE - count);
		}
	}

	/**
	 * The language is taken from the request rather than from each DTO, and one distribution is
	 * shared by the whole batch. Words are lowercased. Rows are created one at a time, so a
	 * failure partway through keeps the boards already inserted.
	 */
	private void downloadMoreBoards(AngryMixDataSource dataSource, String lang, long amount) throws SQLException {
		OfflineBoardListDTO result = dataSource.getOfflineBoards(lang, amount);
		for (OfflineBoardDTO board : result.getList()) {
			OfflineBoard b = new OfflineBoard();
			b.setBoard(board.getBoard());
			b.setBoardWords(board.getWords().toLowerCase());
			b.setLanguage(lang);
			b.setLangDistribution(result.getLangDistribution());
			dbHelper.getDao(OfflineBoard.class).create(b);
		}
	}
	
	/**
	 * This is an inner, non-static class, so each instance is tied to the manager that throws it.
	 */
	public class NoMoreBoardsException extends Exception {
		private static final long serialVersionUID = 1438773869104292606L;
	}
}
