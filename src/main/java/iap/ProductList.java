package iap;

import com.evsanor.pressreader.android.iap.IapProduct;
import java.util.ArrayList;
import java.util.List;

/** The store products offered for an order: the issue's own product and the subscriptions. */
public final class ProductList {
    public final List<IapProduct> products;

    public ProductList(List<IapProduct> products) {
        this.products = products != null ? products : new ArrayList<>();
    }

    /** The subscription products: the offers a buyer can choose between. */
    public List<IapProduct> getOffers() {
        List<IapProduct> offers = new ArrayList<>();
        for (IapProduct product : products) {
            if (product.subscription) {
                offers.add(product);
            }
        }
        return offers;
    }
}
