package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Reads rows of a table of the app's database (null when there is no database to read). */
public final class QueryHelper {
    private QueryHelper() {
    }

    /** The rows of table matching selection (with its args), in orderBy's order; columns null = all. */
    public static Cursor query(SQLiteDatabase database, String table, String[] columns, String selection,
                               String[] selectionArgs, String orderBy) {
        if (database == null) {
            return null;
        }
        return database.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }
}
