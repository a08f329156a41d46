/*
 * On each element start, marks a library issue's stats row as reported when status is "1". It then
 * reloads that issue's last-read time from the stats store. The guid attribute is mapped to an
 * issue id through guidToIssue, whose keys must be UUID objects.
 */
package app.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import app.di2.AppContainer;
import app.mylibrary.MyLibraryStatsDbAdapter;
import logging.Logger;

import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

public final class LibraryStatsListener implements StartElementListener {
    public final MyLibraryCatalog store;
    public final Map guidToIssue;

    public LibraryStatsListener(MyLibraryCatalog store, Map guidToIssue) {
        this.store = store;
        this.guidToIssue = guidToIssue;
    }

    @Override
    public void start(Attributes atts) {
        String status = atts.getValue("status");
        String guid = atts.getValue("guid");
        UUID uuid;
        if (guid != null) {
            // UUID.fromString throws IllegalArgumentException on a malformed guid, and it is not
            // caught here.
            uuid = UUID.fromString(guid);
        } else {
            uuid = null;
        }
        // A missing status or guid, any status but "1", or a guid not in the map leaves everything
        // untouched.
        if (status != null && uuid != null && status.equals("1")) {
            String issueId = (String) guidToIssue.get(uuid);
            if (issueId != null) {
                ContentValues values = new ContentValues();
                values.put("reported", Integer.valueOf(1));
                SQLiteDatabase database = AppContainer.getInstance().databaseHelper.getDatabase();
                // With no database, the update is skipped, but lastReadDate below is still
                // refreshed.
                if (database != null) {
                    try {
                        // Only rows whose issue_id equals this id get reported=1. No matching row
                        // is not an error.
                        database.update("my_library_stats", values, "issue_id=?", new String[]{issueId});
                    } catch (SQLiteException e) {
                        // SQLite failures are logged under the stats adapter's tag and do not stop
                        // the refresh below.
                        Logger.Tree logger = Logger.DEFAULT;
                        logger.tag("MyLibraryStatsDbAdapter");
                        logger.error(e, "Updating statistics for issue " + issueId + " in DB failed");
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
                Issue issue = store.findByKey(issueId);
                if (issue != null) {
                    issue.lastReadDate = MyLibraryStatsDbAdapter.getLastOpenTime(issueId);
                }
            }
        }
    }
}
