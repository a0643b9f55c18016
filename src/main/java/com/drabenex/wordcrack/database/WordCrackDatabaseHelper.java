/*
 * Opens the local SQLite database through ORMLite and keeps two tables, one for SavedGame rows and
 * one for OfflineBoard rows. The open-helper base calls onCreate when the file is new and
 * onUpgrade when the stored version differs from CURRENT_DB_VERSION. The upgrade drops both tables
 * and rebuilds them, so saved local data does not survive a version change.
 */
package com.drabenex.wordcrack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drabenex.utils.Logger;
import com.drabenex.wordcrack.game.SavedGame;
import com.drabenex.wordcrack.manager.OfflineBoard;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class WordCrackDatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	/**
	 * Raising this number makes the base helper call onUpgrade on existing installs, which wipes
	 * both tables.
	 */
	private static final int CURRENT_DB_VERSION = 3;

	// name of the database file
	private static final String DATABASE_NAME = "word_crack.db";

    public WordCrackDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, CURRENT_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			Logger.i(WordCrackDatabaseHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, SavedGame.class);
            TableUtils.createTable(connectionSource, OfflineBoard.class);

			// after creating the tables, create the DAO instances
			DaoManager.createDao(connectionSource, SavedGame.class);
            DaoManager.createDao(connectionSource, OfflineBoard.class);
            Logger.i("WORD_CRACK", "word_crack DB created.");
		} catch (SQLException e ) {
            Logger.e("WORD_CRACK", "Error in DatabaseHelper", e);
			// SQL errors are rethrown unchecked because the overridden signature declares no
			// checked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Logger.i("WORD_CRACK", "Upgrading word_crack DB.");
			// drop the tables and recreate them from scratch
			TableUtils.dropTable(connectionSource, SavedGame.class, true);
			// The true flag on both drops tells ORMLite to ignore errors, so a table that is
			// absent does not stop the rebuild done by onCreate below.
			TableUtils.dropTable(connectionSource, OfflineBoard.class, true);

			onCreate(database, connectionSource);
		} catch (SQLException e) {
            Logger.e("WORD_CRACK", "Error in DatabaseHelper", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void close() {
		super.close();
	}

}
