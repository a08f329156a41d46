/*
 * Models the result of a book purchase check as a closed set of subclasses. Idle is a shared
 * singleton, Purchase carries the product to buy, and AccessDenied is built from an access status.
 */
package app.books;

import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;

import kotlin.jvm.internal.Intrinsics;

public abstract class BookPurchaseResult {

    public static final class Idle extends BookPurchaseResult {
        public static final Idle IDLE = new Idle();
    }

    public static final class Purchase extends BookPurchaseResult {
        public final BookPurchaseProduct product;

        public Purchase(BookPurchaseProduct product) {
            this.product = product;
        }
    }

    public static final class AccessDenied extends BookPurchaseResult {
        /**
         * A null status is rejected here, and the status is not kept on the instance.
         */
        public AccessDenied(BookAccessStatus bookAccessStatus) {
            super();
            Intrinsics.checkNotNullParameter(bookAccessStatus, "bookAccessStatus");
        }
    }
}
