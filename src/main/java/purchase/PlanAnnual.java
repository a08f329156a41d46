package purchase;

import plan.Plan;

/**
 * Singleton Plan subclass with no members of its own; INSTANCE is the only instance created here.
 */
public final class PlanAnnual extends Plan {
    public static final PlanAnnual INSTANCE = new PlanAnnual();
}
