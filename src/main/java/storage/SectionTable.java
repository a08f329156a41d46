package storage;

import android.database.sqlite.SQLiteDatabase;

/** The tables categories and newspapers_to_categories: the sections of the service's catalog. */
public final class SectionTable {
    public static void deleteForService(SQLiteDatabase db, long serviceId) {
        String[] args = {String.valueOf(serviceId)};
        db.delete("newspapers_to_categories", "service_id=?", args);
        db.delete("categories", "service_id=?", args);
    }
}
