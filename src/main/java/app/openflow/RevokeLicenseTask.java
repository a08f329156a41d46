package app.openflow;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.concurrent.Callable;

public final class RevokeLicenseTask implements Callable<Object> {
    public final OpenBookHelper service;
    public final Book book;

    public RevokeLicenseTask(OpenBookHelper service, Book book) {
        this.service = service;
        this.book = book;
    }

    @Override
    public final Object call() {
        OpenBookHelper service = this.service;
        Book book = this.book;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(book, "$book");
        // The revocation happens only when call() runs, not at construction; the returned Unit.INSTANCE
        // is the value the next step receives.
        service.revokeLicense(book);
        return Unit.INSTANCE;
    }
}
