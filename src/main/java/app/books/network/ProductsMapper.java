/*
 * Turns a Gson JSON answer into a list of BookPurchaseProduct, one per array element, and works as
 * an RxJava mapping function. Any input that is not an array gives an empty list rather than an
 * error.
 */
package app.books.network;

import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Kind 1: the answer of v1/purchase/products (an array of {productToken, name, price, currency})
 * as the book's purchase products, in the server's order. A missing field stays unset.
 */
public final class ProductsMapper implements Function<JsonElement, List<BookPurchaseProduct>> {
    public final BooksNetworkConfig networkConfig;
    public final int kind;

    public ProductsMapper(BooksNetworkConfig networkConfig, int kind) {
        this.networkConfig = networkConfig;
        this.kind = kind;
    }

    @Override
    public List<BookPurchaseProduct> apply(JsonElement response) {
        List<BookPurchaseProduct> products = new ArrayList<>();
        // A null response or a non-array response, such as a JSON object, returns the empty list,
        // which can still be added to, so callers never get null.
        if (response == null || !response.isJsonArray()) {
            return products;
        }
        for (JsonElement element : response.getAsJsonArray()) {
            // Each element must be a JSON object, because getAsJsonObject throws for a number,
            // string or null element, and the throw fails the mapping.
            JsonObject item = element.getAsJsonObject();
            BookPurchaseProduct product = new BookPurchaseProduct();
            // has() only checks that the key exists. A key whose value is JSON null still reaches
            // the getter, and the getter throws for null.
            if (item.has("productToken")) product.productToken = item.get("productToken").getAsString();
            if (item.has("name")) product.name = item.get("name").getAsString();
            if (item.has("price")) product.price = item.get("price").getAsFloat();
            if (item.has("currency")) product.currency = item.get("currency").getAsString();
            products.add(product);
        }
        return products;
    }
}
