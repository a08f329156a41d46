/*
 * Kotlin one-argument function that forwards a clicked book to the hub's listener when one is set,
 * and always returns Unit.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookClickFunction extends Lambda<Unit> implements Function1<Book, Unit> {

    public final HubCallbacks hub;

    public BookClickFunction(HubCallbacks hub) {
        // Arity 1 matches the single Book parameter of invoke.
        super(1);
        this.hub = hub;
    }

    @Override
    public final Unit invoke(Book it) {
        HubCallbacks.HubListener l = hub.listener;
        if (l != null) {
            l.onBookClick(it);
        }

        return Unit.INSTANCE;
    }
}
