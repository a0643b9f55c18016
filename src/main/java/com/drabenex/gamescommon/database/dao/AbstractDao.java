package com.drabenex.gamescommon.database.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Base of the OrmLite DAOs. Each call opens the helper and closes it when done; a failure is
 * logged and leaves the table as it was.
 */
public abstract class AbstractDao<T> {

    private static final String TAG = "AbstractDao";

    private final Context context;
    protected OrmLiteSqliteOpenHelper dbHelper;

    public AbstractDao(Context context) {
        this.context = context;
        this.dbHelper = getDbHelper(context);
    }

    protected abstract OrmLiteSqliteOpenHelper getDbHelper(Context context);

    /**
     * A helper closed by an earlier call is replaced by a new one.
     */
    protected void open() {
        if (dbHelper == null || !dbHelper.isOpen()) {
            dbHelper = getDbHelper(context);
        }
    }

    protected void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    protected void insert(Class<T> clazz, T item) {
        try {
            open();
            dbHelper.getDao(clazz).create(item);
        } catch (SQLException e) {
            Log.e(TAG, "insert failed", e);
        } finally {
            close();
        }
    }

    protected void update(Class<T> clazz, T item) {
        try {
            open();
            dbHelper.getDao(clazz).update(item);
        } catch (SQLException e) {
            Log.e(TAG, "update failed", e);
        } finally {
            close();
        }
    }

    protected void delete(Class<T> clazz, T item) {
        try {
            open();
            dbHelper.getDao(clazz).delete(item);
        } catch (SQLException e) {
            Log.e(TAG, "delete failed", e);
        } finally {
            close();
        }
    }

    /**
     * Null when the query fails.
     */
    protected List<T> findAll(Class<T> clazz) {
        try {
            open();
            return dbHelper.getDao(clazz).queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "findAll failed", e);
            return null;
        } finally {
            close();
        }
    }
}
