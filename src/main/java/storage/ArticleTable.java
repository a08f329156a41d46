package storage;

import android.database.sqlite.SQLiteDatabase;

/** The table articles: the stored articles of the service. */
public final class ArticleTable {
    public static void deleteForService(SQLiteDatabase db, long serviceId) {
        db.delete("articles", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
