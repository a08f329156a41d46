/*
 * Deletes an issue's rows from the expunges table in the app's writable database. createStatements
 * holds an index on the my_library_item_id column, which is the column the delete filters on.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.di2.AppContainer;
import app.download.Issue;

import logging.Logger2;

import database.BaseServiceOperation;

public final class ExpungeMigration extends BaseServiceOperation {

    public static final String[] createStatements = {
            "CREATE INDEX expunges_idx_by_my_library_item_id ON expunges(my_library_item_id);"};

    public static void deleteExpunges(Issue issue) {
        SQLiteDatabase dbW = AppContainer.getInstance().networkProvider.getWritableDatabase();
        // With no writable database, nothing is deleted and the method returns quietly.
        if (dbW == null) {
            return;
        }
        try {
            dbW.delete("expunges", "my_library_item_id = " + issue.issueId, null);
        } catch (SQLiteException ex) {
            Logger2.error(ex);
        }
    }

}
