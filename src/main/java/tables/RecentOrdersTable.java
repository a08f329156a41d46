package tables;

import android.database.sqlite.SQLiteDatabase;

/** The library's recent orders table (my_library_recent_orders: service_id, CID, issue_date, width, height). */
public final class RecentOrdersTable {
    public static final String TABLE = "my_library_recent_orders";

    private RecentOrdersTable() {
    }

    /** Drops the recent orders of one service (before its new list is written). */
    public static void clear(SQLiteDatabase database, long serviceId) {
        database.delete(TABLE, "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
