/*
 * Manages per-issue rows in my_library_stats: it deletes the rows already reported for an issue
 * and reads back a stored open time as a Date. Both operations filter by issue_id, and the index
 * statement covers that column. Failures are logged and never propagated as exceptions, apart from
 * Errors.
 */
package app.mylibrary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import database.BaseServiceOperation;
import app.di2.AppContainer;
import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MyLibraryStatsDbAdapter extends BaseServiceOperation {

    /**
     * SQL that creates an index on issue_id, the column both methods filter on.
     */
    public static final String[] indexStatements = new String[]{
            "CREATE INDEX my_library_stats_idx_by_issue_id ON my_library_stats(issue_id);"
    };

    public static void deleteStats(String issueId) {
        SQLiteDatabase db = AppContainer.getInstance().networkProvider.getDatabase();
        if (db != null) {
            try {
                // Only rows flagged reported=1 are removed, so statistics for the same issue that
                // have not been reported yet stay in the table. The id is passed as a bound
                // argument rather than joined into the SQL.
                db.delete("my_library_stats", "issue_id=? AND reported=1", new String[]{issueId});
            }
            catch (SQLiteException e) {
                Logger2.logger.setTag("MyLibraryStatsDbAdapter");
                Logger2.logger.error(e, "Deleting statistics for issue " + issueId + " from DB failed");
            } catch (Exception e2) {
                Logger2.logException(e2);
            }
        }
    }

    /**
     * Returns null when the cursor is null, has no rows or cannot be read or parsed. Every exit
     * closes the cursor, and an Error is rethrown after closing.
     */
    public static Date getLastOpenTime(String issueId) {
        Cursor cursor = null;
        try {
            cursor = query(AppContainer.getInstance().networkProvider.getDatabase(), "my_library_stats", new String[]{"open_time"}, "issue_id=?", new String[]{issueId}, null);
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } else if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            } else if (!cursor.moveToNext()) {
                cursor.close();
                return null;
            } else {
                // Only the first row is read. Its text must match yyyy-MM-dd HH:mm, otherwise
                // parse throws a ParseException, which the catch logs before returning null.
                Date openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(cursor.getString(0));
                cursor.close();
                return openTime;
            }
        } catch (Exception e) {
            Logger2.logException(e);
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Error e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
    }
}
