/*
 * A Callable that wipes a book's local copy in its library item and saves the item, returning Unit
 * so a flatMap can chain the next step after it.
 */
package app.openflow;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.concurrent.Callable;

import app.download2.BookItem;
import app.mylibrary.MyLibraryItemDbAdapter;
import files.FileUtils;

public final class ClearBookTask implements Callable<Object> {
    public final OpenBookHelper service;
    public final Book book;

    public ClearBookTask(OpenBookHelper service, Book book) {
        this.service = service;
        this.book = book;
    }

    @Override
    public final Object call() {
        OpenBookHelper service = this.service;
        Book book = this.book;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(book, "$book");
        BookItem item = service.findLibraryItem(book);
        // A book with no library item is a no-op that still returns Unit.INSTANCE.
        if (item != null) {
            // Download state, archive, flags and progress are reset and the cache directory is
            // deleted before updateItem, so the saved record matches the cleared files on disk.
            item.resetDownload();
            item.deleteArchive();
            item.flags.set(0);
            item.progress.set(0);
            FileUtils.deleteRecursive(item.getCacheDirectory());
            MyLibraryItemDbAdapter.updateItem(item);
        }
        return Unit.INSTANCE;
    }
}
