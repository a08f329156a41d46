package products;

import java.util.Date;

import billing.SubscriptionItem;

/**
 * A product (bundle) the account is subscribed to, as the account screen lists it: its title and
 * description, and the date it renews on (null when it does not renew). Its confirm dialog
 * (accounts.DialogClickListener kind 0) cancels it by id.
 */
public class Product extends SubscriptionItem {
    /** The user-product id the cancel request names (CancelBundleTask). */
    public long id;
    public final Details details = new Details();
    public Date renewalDate;

    public static class Details {
        public String title;
        public String description;
    }
}
