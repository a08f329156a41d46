package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.di2.AppContainer;
import logging.Logger2;

/**
 * Base of the app's table adapters: queries that answer null instead of throwing when the
 * database is missing or the query fails (the failure is logged). The two-argument forms run raw
 * SQL on the app's own database.
 */
public class BaseServiceOperation {

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    public static Cursor query(String sql, String[] selectionArgs) {
        return rawQuery(sql, selectionArgs);
    }

    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db == null) {
            return null;
        }
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }
}
