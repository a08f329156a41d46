/*
 * Builds offers from Subscription records through Offer.FACTORY and checks the trial flag, the
 * split of the price string into a numeric amount and a currency symbol, and template filling.
 */
package purchase;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The payment screen's plan rows: a plan with a promo campaign is a trial, and its text names its price and days. */
public class SubscriptionOfferTest {
    @Test
    public void trialPlanFillsPriceAndPromoDaysPlainPlanItsOwnDuration() {
        Subscription trial = new Subscription();
        trial.setProductId("premium_monthly");
        trial.price = "$29.99";
        trial.promoCampaign = new PromoCampaign();
        trial.promoCampaign.duration = 14;
        SubscriptionOffer offer = Offer.FACTORY.create(trial);
        assertTrue(offer.isTrial());
        // A delta of 0.0 requires the parsed double to equal 29.99 exactly.
        assertEquals(29.99, offer.amount, 0.0);
        assertEquals("$", offer.currency);
        // {price} takes the raw price string and {duration} takes the campaign's 14 days.
        assertEquals("$29.99 after 14 days", offer.fillTemplate("{price} after {duration} days"));

        Subscription plain = new Subscription();
        plain.setProductId("premium_yearly");
        plain.price = "$299.99";
        SubscriptionOffer yearly = Offer.FACTORY.create(plain);
        assertFalse(yearly.isTrial());
        // With no campaign the offer still fills {duration}, here with 7.
        assertEquals("$299.99 after 7 days", yearly.fillTemplate("{price} after {duration} days"));
    }
}
