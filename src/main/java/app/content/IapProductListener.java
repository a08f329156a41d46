/*
 * Builds an in-app product from each product element and adds it to the shared list. A
 * subscription is skipped when its date is on or after the cutoff.
 */
package app.content;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public final class IapProductListener implements StartElementListener {

    public final Date cutoffDate;

    public final List products;

    public IapProductListener(Date cutoffDate, List products) {
        this.cutoffDate = cutoffDate;
        this.products = products;
    }

    @Override
    public final void start(Attributes attributes) {
        Date cutoffDate = this.cutoffDate;
        List products = this.products;
        final IapProduct product = new IapProduct(attributes.getValue("product-name"),
                attributes.getValue("sku"),
                "1".equals(attributes.getValue("is-subscription")),
                "1".equals(attributes.getValue("non-consumable")),
                "1".equals(attributes.getValue("is-renewable")),
                attributes.getValue("back-issues"), attributes.getValue("internal-bundle-id"));
        Date productDate = product.subscriptionDate;
        boolean isSubscription =
                "1".equals(attributes.getValue("is-subscription"));
        // Non-subscriptions and subscriptions without a date are always kept. A dated subscription
        // is kept only when cutoffDate is strictly after its date. Example: a 10 March cutoff
        // keeps a subscription dated 9 March but drops one dated exactly 10 March.
        if (!isSubscription || productDate == null || cutoffDate.after(productDate)) {
            products.add(product);
        }
    }
}
