package purchase;

import plan.Plan;

/**
 * Singleton Plan subclass with no members; SubscriptionOffer passes its INSTANCE to every offer it
 * builds.
 */
public final class PlanPremium extends Plan {
    public static final PlanPremium INSTANCE = new PlanPremium();
}
