package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Google Play Billing: the Play Store of this device, which BillingClient talks to
 * (billing services are not rebuilt). It sells the products its table names, the ones the content
 * server names for a title: "issue_CID_yyyyMMdd" (its issue of that date) and "sub_CID_monthly" (a monthly
 * subscription). Nothing is paid: a purchase flow ends "user canceled" unless a test calls
 * approveNextPurchase() first, which lets exactly the next purchase go through. The store keeps the
 * purchases it made (in this process) until they are consumed, and tells a server that asks (verify)
 * whether it sold a purchase token.
 */
public final class PlayStoreStandIn {
    /** One row of the product table: the product ids it matches, their type, price and description. */
    private static final class Product {
        final Pattern sku;
        final String type;
        final long priceMicros;
        final String description;

        Product(String sku, String type, long priceMicros, String description) {
            this.sku = Pattern.compile(sku);
            this.type = type;
            this.priceMicros = priceMicros;
            this.description = description;
        }
    }

    private static final String CURRENCY = "USD";
    private static final Product[] PRODUCTS = {
            new Product("issue_(\\w+)_\\d{8}", BillingClient.SkuType.INAPP, 1_990_000L, "Single issue of %s"),
            new Product("sub_(\\w+)_monthly", BillingClient.SkuType.SUBS, 9_990_000L, "Monthly subscription to %s"),
    };

    /** The titles' names (cid: name) the store lists their products under, as the content server's catalog gives them. */
    public static final Map<String, String> titles = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();
    /** Every purchase the store made (token: product id), consumed ones too. */
    private static final Map<String, String> sold = new LinkedHashMap<>();
    private static boolean approved;
    private static int orders;

    private PlayStoreStandIn() {
    }

    /** Test hook: the next purchase flow is paid and goes through (once). */
    public static synchronized void approveNextPurchase() {
        approved = true;
    }

    static synchronized boolean takeApproval() {
        boolean was = approved;
        approved = false;
        return was;
    }

    /** The store's description of the product, made from the table; null for a product it does not sell. */
    static SkuDetails describe(String sku) {
        for (Product product : PRODUCTS) {
            Matcher m = product.sku.matcher(sku != null ? sku : "");
            if (m.matches()) {
                String price = String.format(Locale.US, "$%.2f", product.priceMicros / 1_000_000.0);
                return new SkuDetails(sku, product.type, String.format(Locale.US, product.description, titles.getOrDefault(m.group(1), m.group(1))),
                        product.priceMicros, CURRENCY, price);
            }
        }
        return null;
    }

    static synchronized Purchase buy(SkuDetails product) {
        orders++;
        Purchase purchase = new Purchase(product.getSku(), "token-" + orders + "-" + product.getSku(),
                String.format(Locale.US, "GPA.0000-%04d", orders), System.currentTimeMillis());
        purchases.put(purchase.getPurchaseToken(), purchase);
        sold.put(purchase.getPurchaseToken(), product.getSku());
        return purchase;
    }

    /**
     * The store's side of a server's purchase check: did this store sell the product under this token?
     * (The content-server stand-in asks it, as a real server asks the store.)
     */
    public static synchronized boolean verify(String sku, String token) {
        return token != null && sku != null && sku.equals(sold.get(token));
    }

    static synchronized boolean owns(String sku) {
        for (Purchase purchase : purchases.values()) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    static synchronized List<Purchase> purchases(String type) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            SkuDetails product = describe(purchase.getSkus().get(0));
            if (product != null && product.getType().equals(type)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static synchronized boolean acknowledge(String token) {
        Purchase purchase = purchases.get(token);
        if (purchase == null) {
            return false;
        }
        purchase.acknowledged = true;
        return true;
    }

    static synchronized boolean consume(String token) {
        return purchases.remove(token) != null;
    }
}
