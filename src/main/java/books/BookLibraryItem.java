package books;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.library.LibraryItem;

/** A book of the user's library: the book and its license (null until one is fetched). */
public final class BookLibraryItem extends LibraryItem {
    public final Book book;
    public final Object license;

    public BookLibraryItem(Book book, Object license) {
        this.book = book;
        this.license = license;
    }
}
