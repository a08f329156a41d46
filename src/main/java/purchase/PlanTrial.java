package purchase;

import plan.Plan;

/**
 * Singleton Plan subclass with no members of its own; INSTANCE is the only instance created here.
 */
public final class PlanTrial extends Plan {
    public static final PlanTrial INSTANCE = new PlanTrial();
}
