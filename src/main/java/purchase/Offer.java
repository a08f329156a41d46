/*
 * Base type for purchasable offers. It holds the product id, title, display price, parsed amount,
 * currency and a day count, and declares the template filling and trial check that subclasses
 * implement. formatDate turns a day offset into a localized date. The nested Factory builds a
 * SubscriptionOffer from a Subscription by splitting its price text into a number and a currency.
 */
package purchase;

import app.util.NumberUtils;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import plan.Plan;

public abstract class Offer {
    /**
     * Shared factory used to turn Subscriptions into offers.
     */
    public static final Factory FACTORY = new Factory();
    public final String productId;
    public final String title;
    public final String price;
    public final double amount;
    public final String currency;
    public final int duration;

    public Offer(String productId, String title, String price, double amount, String currency, Plan plan, int duration) {
        this.productId = productId;
        this.title = title;
        this.price = price;
        this.amount = amount;
        this.currency = currency;
        this.duration = duration;
    }

    public final String formatDate(int duration) {
        Calendar startDate = Calendar.getInstance();
        // Calendar carries overflow into the month and year, so adding days past the end of a
        // month moves into the next month.
        startDate.add(Calendar.DAY_OF_MONTH, duration);
        // Formats as day, short month name and four-digit year in the device's default locale.
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(startDate.getTime());
    }

    public abstract String fillTemplate(String template);

    public abstract boolean isTrial();

    public static final class Factory {
        public final SubscriptionOffer create(Subscription subscription) {
            String productId = subscription.id;
            String title = subscription.name;
            String price = subscription.price;
            // Removes every run of characters other than digits and dots, so "$9.99" becomes
            // "9.99" and parses as 9.99; 0.0 is passed as the fallback.
            double amount = NumberUtils.parseDouble(subscription.price.replaceAll("[^\\d.]+", ""), 0.0);

            // Currency is whatever remains of the price once the numeric part is removed
            double numericPrice = NumberUtils.parseDouble(subscription.price.replaceAll("[^\\d.]+", ""), 0.0);
            String digits = subscription.price.replaceAll("[^\\d.]+", "");
            String currency;
            // Currency is extracted only when the amount is positive and the digit string appears
            // in the price as one piece. For "9,99 €" the digits are "999", which does not occur
            // in the price, so the currency is empty.
            if (!(numericPrice <= 0.0) && subscription.price.contains(digits)) {
                // For "$9.99", removing "9.99" and trimming leaves "$".
                currency = subscription.price.replace(digits, "").trim();
            } else {
                currency = "";
            }

            PromoCampaign promoCampaign = subscription.promoCampaign;
            // Without a promo campaign, the offer defaults to 7 days.
            int duration = promoCampaign != null ? promoCampaign.duration : 7;

            return new SubscriptionOffer(productId, title, price, amount, currency, duration, subscription);
        }
    }
}
