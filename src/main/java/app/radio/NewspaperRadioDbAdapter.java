/*
 * Looks up the stored row for one radio issue of a service in the newspaper_radio table. It binds
 * the service id and issue id as query arguments and selects all columns.
 */
package app.radio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di2.AppContainer;

import database.BaseServiceOperation;


public final class NewspaperRadioDbAdapter extends BaseServiceOperation {
    @Nullable
    public static Cursor queryRadioIssue(long serviceId, @NonNull RadioData issue) {
        SQLiteDatabase db = AppContainer.getInstance().databaseManager.getDatabase();
        String whereClause = "SERVICE_ID=? AND ISSUE_ID=?";
        String[] whereArgs = {String.valueOf(serviceId), issue.issueId};
        // The result may be null, as the annotation allows.
        return BaseServiceOperation.query(db, "newspaper_radio", null, whereClause, whereArgs, null);
    }
}
