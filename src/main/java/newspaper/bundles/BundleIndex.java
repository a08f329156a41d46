/*
 * Holds the index statements for the newspapers_to_bundles table and deletes its rows for one
 * service.
 */
package newspaper.bundles;

import android.database.sqlite.SQLiteDatabase;

import database.BaseServiceOperation;

public final class BundleIndex extends BaseServiceOperation {
    public static final String[] indexStatements = {"CREATE INDEX newspapers_to_bundles_idx_bundle_by_cid ON newspapers_to_bundles(cid);"
            , "CREATE INDEX newspapers_to_bundles_idx_by_bundle_id ON newspapers_to_bundles(bundle_id);"};

    public static void deleteBundlesForService(SQLiteDatabase db, long itemServiceId) {
        // The numeric id is written straight into the where clause, so 5 gives service_id=5, with
        // no bind arguments.
        db.delete("newspapers_to_bundles", "service_id=".concat(String.valueOf(itemServiceId)), null);
    }
}
