/*
 * Turns a Book into a Single that gets its license and ends in BookResultMapper's result. The path
 * depends on the book's library item. With no item or no license, a license is acquired. A revoked
 * item, unless allowRevoked is set, has its license revoked first. An expired license is renewed,
 * falling back to a plain fetch on error. A library copy whose content id differs from the book's
 * is cleared and fetched again. Otherwise the license is fetched and combined with the one already
 * held. allowRevoked is also handed on to the revoked and missing-license mappers.
 */
package app.openflow;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.Calendar;
import java.util.Date;

import app.download2.BookItem;
import app.content.BookResultMapper;
import analytics.ValueFunction;

public final class BookAccessMapper implements Function {
    public final OpenBookHelper helper;
    public final boolean allowRevoked;

    public BookAccessMapper(OpenBookHelper openBookHelper, boolean z) {
        this.helper = openBookHelper;
        this.allowRevoked = z;
    }

    @Override
    public final Object apply(Object obj) {
        OpenBookHelper openBookHelper = this.helper;
        boolean z = this.allowRevoked;
        Book book = (Book) obj;
        Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
        Intrinsics.checkNotNullParameter(book, "bookWithContent");

        BookItem myLibraryBookItem = openBookHelper.findLibraryItem(book);
        License existingLicense = myLibraryBookItem != null ? myLibraryBookItem.license : null;
        Single onLicenseObtained;
        if (existingLicense != null) {
            // The revoke path is taken only when allowRevoked is false. With it true, a revoked
            // item falls through to the same expiry and content checks as any other licensed item.
            if (myLibraryBookItem.revoked && !z) {
                onLicenseObtained = Single.fromCallable(new RevokeLicenseTask(openBookHelper, book)).flatMap(new RevokedBookMapper(openBookHelper, book, z));
            } else {
                // Check expiration
                long currentTime = Calendar.getInstance().getTime().getTime();
                Date expirationDate = existingLicense.period.endDate;
                // A license with no end date counts as expiring at 0 ms, so any current time
                // exceeds it and the renewal path is taken. Equal times are not expired, since the
                // test below is strictly greater.
                long expiration = expirationDate != null ? expirationDate.getTime() : 0L;
                if (currentTime > expiration) {
                    onLicenseObtained = openBookHelper.renewLicense(myLibraryBookItem, null).onErrorResumeNext(new ErrorRecovery(openBookHelper, myLibraryBookItem));
                } else {
                    Book myLibBook = myLibraryBookItem.book;
                    Object newUser = book.content != null ? book.content.id : null;
                    Object currentUser = (myLibBook == null || myLibBook.content == null) ? null : myLibBook.content.id;

                    // The local copy is cleared only when both content ids are known and differ.
                    // If either id is null, or they are equal, the plain fetch below is used.
                    if (currentUser != null && newUser != null && !Intrinsics.areEqual(currentUser, newUser)) {
                        onLicenseObtained = Single.fromCallable(new ClearBookTask(openBookHelper, book)).flatMap(new LicenseRefresh(openBookHelper, myLibraryBookItem, existingLicense));
                    } else {
                        onLicenseObtained = openBookHelper.fetchLicense(myLibraryBookItem).map(new ValueFunction(existingLicense, 2));
                    }
                }
            }
        } else {
            onLicenseObtained = openBookHelper.acquireLicense(book).flatMap(new MissingLicenseMapper(openBookHelper, book, z, myLibraryBookItem));
        }
        // Every branch yields a Single, and all of them get the same final mapping with the
        // requested book.
        return onLicenseObtained.map(new BookResultMapper(book, 2));
    }
}
