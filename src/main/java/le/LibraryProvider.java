package le;

import android.database.sqlite.SQLiteDatabase;

/**
 * The root component's handle for the library's provider: AppContainer keeps it as a Lazy (one instance, made on
 * first use) and hands it out as getLibraryRepository(); the catalog's clean-up drops a service's bundles (the
 * catalog's collections of titles, table bundles) through it.
 */
public final class LibraryProvider {

    /** Deletes a service's rows of the bundles table. */
    public void deleteForService(SQLiteDatabase db, long serviceId) {
        db.delete("bundles", "service_id=?", new String[]{String.valueOf(serviceId)});
    }
}
