package app.library;

import java.util.ArrayList;
import java.util.List;

import books.BookLibraryItem;

/**
 * The library's items that are no issues (the user's books), kept while the app runs: the books
 * repository adds an entry for each active book that has none yet.
 */
public final class LibraryStorage {
    private final List<LibraryItem> items = new ArrayList<>();

    /** The entries of the book with this cid (a new list; empty when there is none). */
    public synchronized List<LibraryItem> findByCid(String cid) {
        ArrayList<LibraryItem> found = new ArrayList<>();
        for (LibraryItem item : items) {
            if (item instanceof BookLibraryItem && cid != null && cid.equals(((BookLibraryItem) item).book.cid)) {
                found.add(item);
            }
        }
        return found;
    }

    public synchronized void add(LibraryItem item) {
        items.add(item);
    }
}
