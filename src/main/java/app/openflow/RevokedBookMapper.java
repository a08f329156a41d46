package app.openflow;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import io.reactivex.functions.Function;

/** After a revoked licence was dropped: asks for a new licence for the book. */
public final class RevokedBookMapper implements Function {
    public final OpenBookHelper helper;
    public final Book book;
    public final boolean allowRevoked;

    public RevokedBookMapper(OpenBookHelper helper, Book book, boolean allowRevoked) {
        this.helper = helper;
        this.book = book;
        this.allowRevoked = allowRevoked;
    }

    @Override
    public Object apply(Object unit) {
        return helper.acquireLicense(book);
    }
}
