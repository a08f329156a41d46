package le;

import android.database.sqlite.SQLiteDatabase;

/**
 * The root component's handle for the books' provider: AppContainer keeps it as a Lazy (one instance, made on
 * first use) and hands it out as getBookRepository(); the catalog's clean-up drops a service's books through it.
 */
public final class BookProvider {

    /** Deletes a service's rows of the books table. */
    public void deleteForService(SQLiteDatabase db, long serviceId) {
        db.delete("books", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
