/*
 * Creates and upgrades the SQLite database that stores SavedGame records through ORMLite. Android
 * calls onCreate when the database file is first opened and onUpgrade when DATABASE_VERSION is
 * higher than the stored version. Each SQLException is logged and rethrown unchecked, so a schema
 * failure stops the caller instead of leaving a half-built database.
 */
package com.drabenex.wordcrack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drabenex.tools.logging.Logger;
import com.drabenex.wordcrack.game.SavedGame;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "word_crack.db";
    /**
     * Raising this makes onUpgrade run on existing installs, and that wipes all saved games.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        try {
        	Logger.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, SavedGame.class);
            // The returned DAO is discarded; ORMLite's DaoManager caches DAOs, so this prepares
            // the cached SavedGame DAO for later lookups.
            DaoManager.createDao(connectionSource, SavedGame.class);
            Logger.i("WORD_CRACK", "word_crack DB created.");
        } catch (SQLException e) {
            Logger.e("WORD_CRACK", "Error in DatabaseHelper", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            Logger.i("WORD_CRACK", "Upgrading word_crack DB.");
            // The true argument ignores errors, such as the table not existing, so the drop always
            // leads on to a fresh onCreate; any stored rows are lost rather than migrated.
            TableUtils.dropTable(connectionSource, SavedGame.class, true);
            this.onCreate(sqLiteDatabase, connectionSource);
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
