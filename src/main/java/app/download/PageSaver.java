/*
 * Background task that saves the page last read in an issue and may log an open time. It first
 * writes current_page_number to the my_library_items row whose ROWID equals issueId. It then
 * inserts one my_library_stats row with the current time and reported 0. The insert is skipped
 * when the page is 1 or lower, when the issue has a restriction, or when an open time is already
 * stored for its issue code. Database failures are logged, and a failed update does not stop the
 * stats step.
 */
package app.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.core.TaskExecutor;
import app.di2.AppContainer;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.mylibrary.MyLibraryStatsDbAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import timber.log.Timber;

public final class PageSaver extends TaskExecutor.CancellableTask
{
    public final Issue item;
    public final int page;

    public PageSaver(Issue issue, int i)
    {
        item = issue;
        page = i;
    }

    public void run()
    {
        Issue item = this.item;
        int page = this.page;

        long issueId = item.issueId;
        int lastReadPageNumber = page;
        ThreadLocal threadlocal = MyLibraryItemDbAdapter.dayFormat;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("current_page_number", lastReadPageNumber);
        AppContainer appcontainer = AppContainer.getInstance();
        SQLiteDatabase db = appcontainer.networkProvider.getDatabase();
        // A null database skips the update, but the stats step below still runs.
        if (db != null)
        {
            try
            {
                // issueId is a long, so the clause is plain digits, for example "ROWID = 17".
                db.update("my_library_items", contentvalues, (new StringBuilder()).append("ROWID = ").append(issueId).toString(), null);
            }
            catch (SQLiteException sqliteexception)
            {
                Timber.Forest log = Timber.Forest;
                log.tag("MyLibraryItemDbAdapter");
                log.e((new StringBuilder()).append("Updating my library item with id = ").append(issueId).append(" in DB failed - ").append(sqliteexception.getMessage()).toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        int i = page;
        // Page 1 or lower only saves the position. For example, page 1 returns here and page 2
        // continues.
        if (i <= 1)
            return;
        Issue myLibraryItem = item;
        // Issues with any restriction set get no stats row.
        if (myLibraryItem.restriction != null)
            return;

        String issueCode = myLibraryItem.issueCode;
        Date date = new Date();
        // A row is inserted only when no open time is stored yet for this issue code.
        if (MyLibraryStatsDbAdapter.getLastOpenTime(issueCode) != null)
        {
            return;
        }
        else
        {
            ContentValues contentvalues1 = new ContentValues();
            contentvalues1.put("issue_id", issueCode);
            // Locale.US keeps the digits ASCII whatever the device locale.
            String openTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)).format(date);
            contentvalues1.put("open_time", openTime);
            contentvalues1.put("reported", Integer.valueOf(0));
            AppContainer appcontainer1 = AppContainer.getInstance();
            SQLiteDatabase db1 = appcontainer1.networkProvider.getDatabase();
            // A null database means no stats row is written, and this is not logged.
            if (db1 != null)
            {
                try
                {
                    db1.insert("my_library_stats", null, contentvalues1);
                }
                catch (SQLiteException sqliteexception)
                {
                    Timber.Forest log = Timber.Forest;
                    log.tag("MyLibraryStatsDbAdapter");
                    log.e(sqliteexception, (new StringBuilder()).append("Inserting statistics for issue ").append(issueCode).append(" into DB failed").toString());
                }
                catch (Exception e)
                {
                    Timber.e(e);
                }
            }
        }
    }
}
