package com.evsanor.pressreader.android.iap;

import java.util.Date;

import app.iap.SkuInfo;

/**
 * A product sold through the app store (an iap-product element of an order answer): its store id
 * (sku), whether it is a subscription, and the bundle it sells. Price and currency are the store's,
 * filled in once the store has described the product (skuInfo).
 */
public class IapProduct implements java.io.Serializable {
    public final String title;
    public final String productId;
    public final boolean subscription;
    public final boolean nonConsumable;
    public final boolean renewable;
    public final String backIssues;
    public final String bundleId;
    public Date subscriptionDate;
    public String description;
    public double price;
    public String currency = "";
    public SkuInfo skuInfo;

    public IapProduct(String title, String sku, boolean subscription, boolean nonConsumable, boolean renewable,
                      String backIssues, String internalBundleId) {
        this.title = title;
        this.productId = sku;
        this.subscription = subscription;
        this.nonConsumable = nonConsumable;
        this.renewable = renewable;
        this.backIssues = backIssues;
        this.bundleId = internalBundleId == null || internalBundleId.isEmpty() ? null : internalBundleId;
        this.skuInfo = new SkuInfo(sku);
    }

    @Override
    public String toString() {
        return "IapProduct(productId=" + productId + ", price=" + price + ' ' + currency + ')';
    }

    public boolean isSubscription() {
        return subscription;
    }
}
