package app.openflow;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import app.books.MyLibraryBookItem;

public final class PairToItem implements Function {
    public static final PairToItem INSTANCE = new PairToItem();

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        // The pair must hold the item first and the LicenseWithMessage second; swapping them fails
        // the casts.
        MyLibraryBookItem myLibraryBookItem = (MyLibraryBookItem) pair.a;
        OpenBookHelper.LicenseWithMessage licenseWithMessage = (OpenBookHelper.LicenseWithMessage) pair.b;
        eq.i.e(myLibraryBookItem, "myLibraryBookItem");
        eq.i.e(licenseWithMessage, "licenseWithMessage");
        return new OpenBookHelper.BookItemLicense(myLibraryBookItem, licenseWithMessage);
    }
}
