package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing (see PlayStoreStandIn): the store's description of one product,
 * made from the stand-in's product table when the app asks.
 */
public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String description;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String price;

    SkuDetails(String sku, String type, String description, long priceAmountMicros, String priceCurrencyCode, String price) {
        this.sku = sku;
        this.type = type;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** The price as the store shows it, e.g. "$1.99". */
    public String getPrice() {
        return price;
    }
}
