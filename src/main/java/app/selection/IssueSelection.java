package app.selection;

/** A purchase the store has made for the order to go on with: the product bought and its token. */
public final class IssueSelection {
    public final String sku;
    public final String purchaseToken;

    public IssueSelection(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }
}
