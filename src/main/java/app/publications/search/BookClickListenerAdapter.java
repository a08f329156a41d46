/*
 * Adapts the hub item adapter's listener to a single Kotlin function: each book click is passed to
 * the callback, and item change notifications are ignored.
 */
package app.publications.search;

import app.publications.ui.HubItemAdapter;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookClickListenerAdapter implements HubItemAdapter.Listener {
    private final Function1<Book, Unit> callback;

    public BookClickListenerAdapter(
            Function1<? super Book, Unit> callback
    ) {
        // The unchecked cast only narrows the wildcard type, since the callback is only ever
        // invoked with Book values here.
        this.callback = (Function1<Book, Unit>) callback;
    }

    @Override
    public void onBookClick(Book book) {
        callback.invoke(book);
    }

    @Override
    public void onItemsChanged(int start, int count) {
    }
}
