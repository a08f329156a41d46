package storage;

import android.database.sqlite.SQLiteDatabase;

/** The table pages: the page rows of the service's downloaded issues. */
public final class PageTable {
    public static void deleteForService(SQLiteDatabase db, long serviceId) {
        db.delete("pages", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
