/*
 * Offer backed by an in-app product with an explicit trial flag. fillTemplate replaces the price,
 * duration and start-date placeholders using this offer's own fields, and isTrial returns the flag
 * given to the constructor.
 */
package purchase;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import app.util.StringUtils;

import com.evsanor.pressreader.android.iap.IapProduct;

import plan.Plan;

public final class IapOffer extends Offer {
    public final boolean trial;

    public IapOffer(String productId, String title, String price, double amount, String currency, Plan plan, int duration, boolean trial, IapProduct product) {
        super(productId, title, price, amount, currency, plan, duration);
        this.trial = trial;
    }

    @Override
    public final String fillTemplate(String template) {
        // The start date is today plus duration days, so a duration of 7 gives the date one week
        // from now.
        return StringUtils.fillTemplate(template, MapsKt.mapOf(
                new Pair<>("{price}", price),
                new Pair<>("{duration}", String.valueOf(duration)),
                new Pair<>("{start_date}", formatDate(duration))));
    }

    @Override
    public final boolean isTrial() {
        return trial;
    }
}
