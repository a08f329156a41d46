package app.iap;

/** The store's description of a product: its sku, and the price the store shows for it. */
public class SkuInfo implements java.io.Serializable {
    public final String sku;
    public String price;
    public long priceMicros;
    public String currency;

    public SkuInfo(String sku) {
        this.sku = sku;
    }
}
