package app.search4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's SQLite database as the search code reads it: the open database (db) and raw queries
 * whose rows come back as column-name to text maps.
 */
public final class Database {
    public final DatabaseHelper helper;
    public final SQLiteDatabase db;

    public Database(DatabaseHelper helper) {
        this.helper = helper;
        this.db = helper.getDatabase();
    }

    /** A deleted issue (an app.download.Issue: its getIssueKey()) leaves the full-text search index. */
    public void remove(Object issue) {
        if (db == null || issue == null) {
            return;
        }
        try {
            Object key = issue.getClass().getMethod("getIssueKey").invoke(issue);
            if (key != null) {
                db.delete("full_text_search", "issue_id=?", new String[]{key.toString()});
            }
        } catch (ReflectiveOperationException e) {
            timber.log.Timber.e(e);
        }
    }

    /** A downloaded issue was deleted: it leaves the index (Issue.delete). */
    public void onIssueDeleted(Object issue) {
        remove(issue);
    }

    /** A downloaded issue's files were deleted (only its entry stays in the library): it leaves the index. */
    public void onFilesDeleted(Object issue) {
        remove(issue);
    }

    /** Runs sql and returns at most maxRows rows, each a map of column name to its text value. */
    public ArrayList<HashMap<String, String>> query(String sql, int maxRows) {
        return query(sql, null, maxRows);
    }

    /** As query(sql, maxRows), with the values of the sql's ? placeholders. */
    public ArrayList<HashMap<String, String>> query(String sql, String[] args, int maxRows) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            String[] columns = cursor.getColumnNames();
            while (rows.size() < maxRows && cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
