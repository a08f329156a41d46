package products;

import java.util.Date;

import billing.SubscriptionItem;

/**
 * A product (bundle) the account is subscribed to, as the account screen lists it: its title and
 * description, and the date it renews on (null when it does not renew).
 */
public class Product extends SubscriptionItem {
    public final Details details = new Details();
    public Date renewalDate;

    public static class Details {
        public String title;
        public String description;
    }
}
