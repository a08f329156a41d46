/*
 * Deletes or reads the rows of the pages table that belong to one issue, matching
 * my_library_item_id against the issue's issueId; INDEX_STATEMENTS indexes that column for these
 * lookups.
 */
package pagecache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import database.BaseServiceOperation;
import app.di2.AppContainer;
import app.download.Issue;
import logging.Logger2;

public final class PageStore extends BaseServiceOperation {
    public static final String[] INDEX_STATEMENTS = new String[]{
            "CREATE INDEX pages_idx_by_my_library_item_id ON pages(my_library_item_id);"
    };

    public static void deletePages(Issue issueInfo) {
        SQLiteDatabase db = AppContainer.getInstance().databaseHelper.getDatabase();
        // Without an open database nothing is deleted, and SQLite errors are only logged.
        if (db == null) {
            return;
        }
        try {
            db.delete("pages", "my_library_item_id = " + issueInfo.issueId, null);
        } catch (SQLiteException e) {
            Logger2.log(e);
        }
    }

    public static Cursor queryPages(Issue issueInfo) {
        String[] columns = {"DISTINCT page_number", "*"};
        // The issue id is bound as a parameter, and rows come back ordered by page_number.
        return BaseServiceOperation.query(AppContainer.getInstance().databaseHelper.getDatabase(), "pages", columns, "my_library_item_id = ?", new String[]{String.valueOf(issueInfo.issueId)}, "page_number");
    }

}
