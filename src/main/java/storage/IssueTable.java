package storage;

import android.database.sqlite.SQLiteDatabase;

/** The table newspapers_latest_date: the latest issue dates of the service's publications. */
public final class IssueTable {
    public static void deleteForService(SQLiteDatabase db, long serviceId) {
        db.delete("newspapers_latest_date", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
