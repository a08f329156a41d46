/*
 * An Rx Function that returns a Single, so it is meant for flatMap. It writes a licence result
 * into the book's library item and then passes the same result on.
 */
package app.openflow;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.di2.AppContainer;
import app.download2.BookItem;
import app.mylibrary.MyLibraryItemDbAdapter;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * A book opened for the first time: its new licence goes into its library item, which is made
 * and stored when the book has none yet.
 */
public final class MissingLicenseMapper implements Function {
    public final OpenBookHelper helper;
    public final Book book;
    public final boolean allowRevoked;
    public final BookItem item;

    public MissingLicenseMapper(OpenBookHelper helper, Book book, boolean allowRevoked, BookItem item) {
        this.helper = helper;
        this.book = book;
        this.allowRevoked = allowRevoked;
        this.item = item;
    }

    @Override
    public Object apply(Object obj) {
        OpenBookHelper.LicenseWithMessage licenseWithMessage = (OpenBookHelper.LicenseWithMessage) obj;
        BookItem bookItem = item;
        // With no item, one is built from the book and the new licence, given a cache folder,
        // inserted and added to the account's items. Otherwise the licence is applied and the
        // stored row is updated.
        if (bookItem == null) {
            bookItem = new BookItem(book, licenseWithMessage.license);
            helper.prepare(bookItem);
            // The id the insert returns becomes issueId before the account service receives the
            // item.
            bookItem.issueId = MyLibraryItemDbAdapter.insertItem(bookItem);
            AppContainer.getInstance().getAccountService().addItem(bookItem);
        } else {
            // applyLicense keeps the revoked flag only when the item was revoked and allowRevoked
            // is true. If either is false, the flag is cleared.
            helper.applyLicense(bookItem, licenseWithMessage.license, allowRevoked);
            MyLibraryItemDbAdapter.updateItem(bookItem);
        }
        return Single.just(licenseWithMessage);
    }
}
