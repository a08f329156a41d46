/*
 * A stateless mapper that unpacks a Pair of a library BookItem and its LicenseWithMessage into a
 * BookItemLicense. A null in either position fails with a NullPointerException naming that value
 * before anything is built.
 */
package app.openflow;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import app.download2.BookItem;

public final class PairToItem implements Function {
    public static final PairToItem INSTANCE = new PairToItem();

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        BookItem myLibraryBookItem = (BookItem) pair.getFirst();
        OpenBookHelper.LicenseWithMessage licenseWithMessage = (OpenBookHelper.LicenseWithMessage) pair.getSecond();
        Intrinsics.checkNotNullExpressionValue(myLibraryBookItem, "myLibraryBookItem");
        Intrinsics.checkNotNullExpressionValue(licenseWithMessage, "licenseWithMessage");
        return new OpenBookHelper.BookItemLicense(myLibraryBookItem, licenseWithMessage);
    }
}
