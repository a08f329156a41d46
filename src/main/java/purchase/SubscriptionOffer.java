/*
 * Offer built from a registration Subscription, always under the premium plan. It counts as a
 * trial whenever the subscription has a promo campaign. When a promo exists, its duration takes
 * precedence over the offer's own in the filled template.
 */
package purchase;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import app.util.StringUtils;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.Map;

public final class SubscriptionOffer extends Offer {
    public final Subscription subscription;
    public final boolean hasPromo;

    public SubscriptionOffer(String productId, String title, String price, double amount, String currency, int duration, Subscription subscription) {
        super(productId, title, price, amount, currency, PlanPremium.INSTANCE, duration);
        this.subscription = subscription;
        // Set once at construction, so a promo campaign changed later does not affect isTrial,
        // although fillTemplate reads the field again.
        hasPromo = subscription.promoCampaign != null;
    }

    @Override
    public final String fillTemplate(String template) {
        Map<String, String> params = MapsKt.mutableMapOf(new Pair<>("{price}", price));

        PromoCampaign promo = subscription.promoCampaign;
        // Factory already copies the promo duration into duration, so both branches give the same
        // numbers for offers it builds.
        if (promo != null) {
            params.put("{duration}", String.valueOf(promo.duration));
            params.put("{start_date}", formatDate(promo.duration));
        } else {
            params.put("{duration}", String.valueOf(duration));
            params.put("{start_date}", formatDate(duration));
        }

        return StringUtils.fillTemplate(template, params);
    }

    @Override
    public final boolean isTrial() {
        return hasPromo;
    }
}
