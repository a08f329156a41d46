package storage;

import android.database.sqlite.SQLiteDatabase;

/** The table countries: the countries of the service's catalog. */
public final class ServiceDataTable {
    public static void deleteForService(SQLiteDatabase db, long serviceId) {
        db.delete("countries", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
