package purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans offered for an order and whether the user may start a free trial with them. The
 * (offers, trialEligible, mask, marker) form takes the default of each value whose mask bit is set
 * (bit 0 offers: none; bit 1 trialEligible: false).
 */
public final class OfferResult {
    public final List<Offer> offers;
    public final boolean trialEligible;

    public OfferResult(List<Offer> offers, boolean trialEligible) {
        this.offers = offers != null ? offers : new ArrayList<>();
        this.trialEligible = trialEligible;
    }

    public OfferResult(List<Offer> offers, boolean trialEligible, int mask, Object marker) {
        this((mask & 1) != 0 ? null : offers, (mask & 2) != 0 ? false : trialEligible);
    }
}
