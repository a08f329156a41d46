package app.openflow;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.concurrent.Callable;

import app.download.MyLibraryItem;
import app.storage.LibraryStorage;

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
        MyLibraryItem item = service.findLibraryItem(book);
        // A book with no library item is a no-op that still returns Unit.INSTANCE.
        if (item != null) {
            item.resetDownload();
            item.clearContent();
            item.clearState();
            item.progress.set(0);
            // In-memory state is reset and progress zeroed before files are deleted and the item
            // is saved, so the saved record matches the emptied storage.
            LibraryStorage.deleteItemFiles(item.key, item.getStorageDir());
            LibraryStorage.save(item);
        }
        return Unit.INSTANCE;
    }
}
