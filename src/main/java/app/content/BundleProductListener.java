/*
 * Appends one BundleProduct to the shared list for each product element of an XML response. A flag
 * is true only when its attribute is exactly "1".
 */
package app.content;

import android.sax.StartElementListener;

import app.catalog.BundleProduct;

import java.util.List;

import org.xml.sax.Attributes;

public final class BundleProductListener implements StartElementListener {

    public final List products;

    public BundleProductListener(List products) {
        this.products = products;
    }

    @Override
    public final void start(Attributes attributes) {
        List products = this.products;
        // A missing or non-numeric id makes parseInt throw, and the exception is not caught here.
        int i = Integer.parseInt(attributes.getValue("id"));
        // The issue-date-to value goes through toInt with the given arguments. Its type attribute
        // is kept as a raw string.
        products.add(new BundleProduct(i, attributes.getValue("product-name"),
                "1".equals(attributes.getValue("is-subscription")),
                "1".equals(attributes.getValue("non-consumable")),
                "1".equals(attributes.getValue("is-renewable")),
                attributes.getValue("price"),
                new BundleProduct.IssueRange(
                        dates.DateFormats.toInt(attributes.getValue("issue-date-to"), 10, 1),
                        attributes.getValue("issue-date-to-type")
                )
        ));
    }
}
