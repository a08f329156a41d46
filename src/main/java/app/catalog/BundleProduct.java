package app.catalog;

/**
 * A purchasable bundle product of a service's catalog (a <product> element: id, product-name,
 * is-subscription, non-consumable, is-renewable, price, and the issue range it covers).
 */
public final class BundleProduct {
    /** The issues a bundle covers: up to an issue date given as a number of units of type (e.g. days). */
    public static final class IssueRange {
        public final int count;
        public final String type;

        public IssueRange(int count, String type) {
            this.count = count;
            this.type = type;
        }
    }

    /** The product id; the user's bundle subscriptions are keyed by it. */
    public final int userProductId;
    public final int id;
    public final String name;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    public final boolean isRenewable;
    public final String price;
    public final IssueRange issueRange;

    public BundleProduct(int id, String name, boolean isSubscription, boolean nonConsumable, boolean isRenewable,
                         String price, IssueRange issueRange) {
        this.id = id;
        this.userProductId = id;
        this.name = name;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.isRenewable = isRenewable;
        this.price = price;
        this.issueRange = issueRange;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
