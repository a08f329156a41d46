/*
 * Writes the prevent-cleanup choice for each selected library issue. It first stamps the flag on
 * every selected Issue object, then stores it as 1 or 0 in the prevent_cleanup column of
 * my_library_items, with all rows in one transaction.
 */
package app.library;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.util.CollectionUtils;

import app.di2.AppContainer;

import app.download.Issue;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import app.mylibrary.MyLibraryItemDbAdapter;

public final class CleanupLockUpdater implements Action {

    public final MyLibraryViewModel viewModel;
    public final boolean preventCleanup;

    public CleanupLockUpdater(MyLibraryViewModel myLibraryViewModel, boolean preventCleanup) {
        this.viewModel = myLibraryViewModel;
        this.preventCleanup = preventCleanup;
    }

    @Override 
    public final void run() {
        MyLibraryViewModel myLibraryViewModel = this.viewModel;
        boolean preventCleanup = this.preventCleanup;
        Intrinsics.checkNotNullParameter(myLibraryViewModel, "this$0");
        // The in-memory flag is set before the snapshot below, so the stored values come from it.
        Iterator<Issue> it = myLibraryViewModel.selectedItems.iterator();
        while (it.hasNext()) {
            it.next().isSyncing = preventCleanup;
        }
        List<Issue> items = CollectionUtils.toList(myLibraryViewModel.selectedItems);
        ThreadLocal threadLocal = MyLibraryItemDbAdapter.dayFormat;
        // An empty selection touches no database.
        if (!items.isEmpty()) {
            SQLiteDatabase writableDatabase = AppContainer.getInstance().networkProvider.getWritableDatabase();
            writableDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            // One ContentValues is reused and put replaces its single column each time; rows are
            // matched by ROWID equal to the issue's issueId.
            try {
                for (Issue issue : items) {
                    contentValues.put("prevent_cleanup", Integer.valueOf(issue.isSyncing ? 1 : 0));
                    AppContainer.getInstance().networkProvider.getWritableDatabase().update("my_library_items", contentValues, "ROWID = " + issue.issueId, null);
                }
                // Marked successful only after every update; an exception skips this, so
                // endTransaction rolls all of them back.
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        }
    }
}
