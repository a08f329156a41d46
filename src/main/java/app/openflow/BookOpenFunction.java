/*
 * Rx Function that ignores its input and asks the helper's books repository for the book's content
 * license with the stored flag. It maps the result through LicenseWrapper.INSTANCE and, on error,
 * resumes with a RetryOrFail built from the book item and the helper.
 */
package app.openflow;

import io.reactivex.functions.Function;

import app.download2.BookItem;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

public final class BookOpenFunction implements Function {
    public final Book book;
    public final boolean flag;
    public final OpenBookHelper manager;
    public final BookItem item;

    public BookOpenFunction(OpenBookHelper manager, Book book, boolean flag, BookItem bookItem) {
        this.manager = manager;
        this.book = book;
        this.flag = flag;
        this.item = bookItem;
    }

    @Override
    public final Object apply(Object obj) {
        OpenBookHelper manager = this.manager;
        Book book = this.book;
        boolean flag = this.flag;
        BookItem item = this.item;
        return manager.booksRepository.getContentLicense(book, flag).map(LicenseWrapper.INSTANCE).onErrorResumeNext(new RetryOrFail(item, manager));
    }
}
