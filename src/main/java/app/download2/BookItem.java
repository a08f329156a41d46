package app.download2;

import android.database.sqlite.SQLiteDatabase;

import cache.BookCache;

import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookWithLicense;

import app.core.DatabaseHelper;

import app.di2.AppContainer;

import app.download.Issue;

import eq.i;

import json.JsonHelper;

public final class BookItem extends Issue {

    public final BookInfo bookInfo;

    public Book book;
    public final String serviceName2;
    public License license;

    public BookItem(Book book, License license) {
        this.serviceName2 = "";
        this.titleInfo = Publication.PublicationKind.Book;
        this.language = JsonHelper.Companion.adapter(BookWithLicense.class).toJson(new BookWithLicense(book, license));
        this.capabilities = 128;
        this.book = book;
        setLicense(license);
        this.bookInfo = new BookInfo(this);
    }

    public final void setLicense(License license) {
        this.license = license;
        Book book = this.book;
        if (book != null) {
            this.language = JsonHelper.Companion.adapter(BookWithLicense.class).toJson(new BookWithLicense(book, this.license));
        }
    }

    public BookItem(String str) {
        try {
            this.serviceName2 = "";
            this.titleInfo = Publication.PublicationKind.Book;
            this.language = str;
            this.capabilities = 128;
            if (str != null) {
                BookWithLicense bookWithLicense = (BookWithLicense) JsonHelper.Companion.adapter(BookWithLicense.class).fromJson(str);
                if (bookWithLicense != null) {
                    this.book = bookWithLicense.book;
                    setLicense(bookWithLicense.license);
                }
            }
            this.bookInfo = new BookInfo(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getIssueKey() {
        String issueKey;
        Book book = this.book;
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
    public final issue.Issue getMetadata() {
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
        i.e(databaseHelper, "databaseHelper");
        SQLiteDatabase writableDatabase = new BookCache(databaseHelper).helper.getWritableDatabase();
        if (writableDatabase != null) {
            try {
                writableDatabase.delete("books", "cid=?", new String[]{cid});
            } catch (Exception e) {
                uu.a_2.a.d(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
