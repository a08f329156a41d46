/*
 * An RxJava Function. Id 0 requires the response to be a JSON array and returns it. Any other id
 * picks the first product priced zero from a list and wraps it in a Purchase result, or returns
 * the Idle result when no product is priced zero.
 */
package app.content;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;

import java.util.Iterator;
import java.util.List;

public final class PurchaseProductMapper implements Function {

    public static final PurchaseProductMapper ASSERT_ARRAY = new PurchaseProductMapper(0);
    public static final PurchaseProductMapper FIRST_PURCHASABLE = new PurchaseProductMapper(1);

    public final int id;

    public PurchaseProductMapper(int i) {
        this.id = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (id) {
            case 0:
                JsonElement it = (JsonElement) obj;
                // Throws if the element is not an array, which fails the stream.
                JsonArray jsonArray = it.getAsJsonArray();
                return jsonArray;
            default:
                Iterable<? extends BookPurchaseProduct> products = (List<BookPurchaseProduct>) obj;
                Iterator<? extends BookPurchaseProduct> iterator = products.iterator();
                BookPurchaseProduct item;
                // first product without a price
                while (true) {
                    // When the iterator runs out, item is reset to null so that the last paid
                    // product is not returned. Example: prices [4.99, 0.0, 0.0] pick the second
                    // product; [4.99] gives Idle.
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    item = iterator.next();
                    // This is an exact float comparison, so a price such as 0.01f counts as paid.
                    if (item.price == 0.0f) {
                        break;
                    }
                }

                BookPurchaseProduct product = item;
                if (product != null) {
                    // Both outcomes are Singles, so callers need to flatMap this result.
                    return Single.just(new app.books.BookPurchaseResult.Purchase(product));
                } else {
                    return Single.just(app.books.BookPurchaseResult.Idle.IDLE);
                }
        }
    }
}
