/*
 * Writes the subscriptions table through the DatabaseHelper's database; callers replace a
 * service's rows by deleting every row with that service_name and then inserting the fresh list.
 */
package app.subscription;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ixnotor.IxnoTorSubscription;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.core.DatabaseHelper;

import database.BaseServiceOperation;

import logging.Logger2;

public final class SubscriptionDao extends BaseServiceOperation {

    public final DatabaseHelper dbHelper;

    public SubscriptionDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public final void deleteForService(Service service) {
        this.dbHelper.getDatabase().delete("subscriptions", "service_name=?", new String[]{service.getName()});
    }

    /**
     * Inserts every item in one transaction; an exception skips setTransactionSuccessful, so
     * endTransaction rolls back all rows of this call, and the error is only logged, not rethrown.
     * An empty list commits nothing. A row that insert rejects returns -1 without throwing and
     * causes no rollback.
     */
    public final void saveSubscriptions(List<IxnoTorSubscription> list) {
        SQLiteDatabase database = this.dbHelper.getDatabase();
        try {
            database.beginTransaction();
            // One ContentValues is reused, and clear() keeps a previous row's values from leaking
            // into the next.
            ContentValues contentValues = new ContentValues();
            for (IxnoTorSubscription next : list) {
                contentValues.clear();
                contentValues.put("id", Long.valueOf(next.id));
                contentValues.put("service_name", next.serviceName);
                contentValues.put("cid", next.cid);
                contentValues.put("title", next.title);
                contentValues.put("country", next.country);
                contentValues.put("language", next.language);
                database.insert("subscriptions", null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.logError(e);
        } finally {
            database.endTransaction();
        }
    }
}
