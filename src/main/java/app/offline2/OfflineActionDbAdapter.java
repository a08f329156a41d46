/*
 * Stores and finds queued offline actions in the offline_actions table, scoped by service id.
 * toContentValues builds the column values for one action row, and deleteAction removes one row by
 * action id and service. queryAction looks up an existing row with the same service, action type
 * and item.
 */
package app.offline2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di2.AppContainer;
import app.offline.action.OfflineAction;

import com.evsanor.pressreader.android.core.Service;

import database.BaseServiceOperation;
import timber.log.Timber;

public final class OfflineActionDbAdapter extends BaseServiceOperation {
    @NonNull
    public static ContentValues toContentValues(Service service, OfflineAction action) {
        ContentValues values = new ContentValues();
        values.put("service_id", service.serviceId);
        values.put("action_type", action.getActionType());
        values.put("action_on_item", action.getItemId());
        // The payload is stored as its string form.
        values.put("action_data", action.payload.toString());
        return values;
    }

    public static void deleteAction(Service service, long id) {
        SQLiteDatabase db = AppContainer.getInstance().databaseManager.getDatabase();
        // Without a database nothing is deleted and nothing is logged.
        if (db == null) {
            return;
        }

        try {
            // Both the action id and the service id must match, so an id belonging to another
            // service removes nothing. A missing row is not an error.
            db.delete("offline_actions", "action_id=? and service_id=?",
                    new String[]{String.valueOf(id), String.valueOf(service.serviceId)});
        } catch (SQLiteException e) {
            String message = "Deleting action with id = " + id + " from DB failed";
            Timber.Forest logger = Timber.Forest;
            logger.tag("OfflineActionDbAdapter");
            logger.e(e, message);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Nullable
    public static Cursor queryAction(Service service, @NonNull OfflineAction action) {
        // Table and column names are fixed text in the format string, and the values are passed as
        // bound arguments. limit 1 returns at most one row even if matching duplicates exist.
        String sql = String.format("select * from %s where %s=? and %s=? and %s=? limit 1",
                "offline_actions", "service_id", "action_type", "action_on_item");

        return BaseServiceOperation.rawQuery(sql, new String[]{String.valueOf(service.serviceId),
                String.valueOf(action.getActionType()), action.getItemId()});
    }
}
