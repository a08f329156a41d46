package app.home2;

import app.filters.FilterRepository;
import app.library2.BooksRepository;

import io.reactivex.functions.Action;

/** Reloads the books of the catalog, which decide whether the hub shows the books banner. */
public final class RefreshAction implements Action {
    public static final RefreshAction INSTANCE = new RefreshAction();

    @Override
    public void run() {
        BooksRepository books = FilterRepository.getInstance().host;
        if (books != null) {
            books.reload();
        }
    }
}
