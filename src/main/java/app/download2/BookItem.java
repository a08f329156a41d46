/*
 * Represents a licensed book as a downloadable issue. The book and its licence are kept together
 * as BookWithLicense JSON in the inherited language field. The first constructor serialises them,
 * the second rebuilds them from that JSON, and setLicense rewrites the JSON whenever the licence
 * changes. The getters read the book and fall back to "" when it is null. A BookInfo built at the
 * end of each constructor serves as the metadata.
 */
package app.download2;

import android.database.sqlite.SQLiteDatabase;


import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookWithLicense;

import app.core.DatabaseHelper;

import app.di2.AppContainer;

import app.download.Issue;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import app.article.media.JsonAdapters;

public final class BookItem extends Issue {

    public final BookInfo bookInfo;

    public Book book;
    /**
     * Both constructors set this to "", so getServiceName always returns an empty string.
     */
    public final String serviceName2;
    public License license;
    public boolean revoked;
    /** A licence renewal of this book failed (the library shows it as needing renewal). */
    public boolean renewFailed;
    // The reader's names for the book's id and the mode it opens in.
    public String bookId;
    public int openMode;

    public BookItem(Book book, License license) {
        this.serviceName2 = "";
        this.titleInfo = Publication.PublicationKind.Book;
        // Serialised here before setLicense runs, so the JSON exists even when book is null;
        // setLicense overwrites it only when a book is present.
        this.language = JsonAdapters.INSTANCE.adapter(BookWithLicense.class).toJson(new BookWithLicense(book, license));
        this.capabilities = 128;
        this.book = book;
        this.bookId = book != null ? book.id : null;
        setLicense(license);
        // Created last, after the book and licence are set, because BookInfo.getYear reads back
        // through this item's getCid.
        this.bookInfo = new BookInfo(this);
    }

    public final void setLicense(License license) {
        this.license = license;
        Book book = this.book;
        // Without a book, the stored JSON is left untouched and only the licence field changes.
        if (book != null) {
            this.language = JsonAdapters.INSTANCE.adapter(BookWithLicense.class).toJson(new BookWithLicense(book, this.license));
        }
    }

    public BookItem(String str) {
        try {
            this.serviceName2 = "";
            this.titleInfo = Publication.PublicationKind.Book;
            this.language = str;
            this.capabilities = 128;
            // A null string leaves book, bookId and license null, and the getters then return ""
            // or null.
            if (str != null) {
                BookWithLicense bookWithLicense = (BookWithLicense) JsonAdapters.INSTANCE.adapter(BookWithLicense.class).fromJson(str);
                // A null parse result likewise leaves the book unset.
                if (bookWithLicense != null) {
                    this.book = bookWithLicense.book;
                    this.bookId = this.book != null ? this.book.id : null;
                    setLicense(bookWithLicense.license);
                }
            }
            this.bookInfo = new BookInfo(this);
        } catch (Throwable thrown) {
            // Any throwable from parsing or serialising is rethrown unchanged through sneakyThrow,
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getIssueKey() {
        String issueKey;
        Book book = this.book;
        // Falls back to "" both when there is no book and when the book has no key.
        return (book == null || (issueKey = book.getIssueKey()) == null) ? "" : issueKey;
    }

    @Override
    public final String getCoverPath() {
        return "";
    }

    @Override
    public final String getTitle() {
        String title;
        Book book = this.book;
        return (book == null || (title = book.title) == null) ? "" : title;
    }

    @Override
    public final app.issue.Issue getMetadata() {
        return this.bookInfo;
    }

    @Override
    public final int getIssueVersion() {
        return 0;
    }

    @Override
    public final String getCid() {
        String cid;
        Book book = this.book;
        return (book == null || (cid = book.cid) == null) ? "" : cid;
    }

    @Override
    public final String getDisplayName() {
        return "";
    }

    @Override
    public final String getPreviewUrl() {
        Book book = this.book;
        if (book != null) {
            return book.getPreviewUrl();
        }
        return null;
    }

    @Override
    public final String getServiceName() {
        return this.serviceName2;
    }

    @Override
    public final void open() {
        super.open();
        String cid = getCid();
        DatabaseHelper databaseHelper = AppContainer.getInstance().databaseHelper;
        Intrinsics.checkNotNullExpressionValue(databaseHelper, "databaseHelper");
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        if (writableDatabase != null) {
            try {
                // Runs after super.open() and removes this book's row from the books table by cid.
                // With no book the cid is "", so only rows with an empty cid match. Errors are
                // logged, not thrown.
                writableDatabase.delete("books", "cid=?", new String[]{cid});
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
