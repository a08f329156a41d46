package purchase;

import plan.Plan;

/**
 * Singleton Plan subclass with no members of its own; INSTANCE is the only instance created here.
 */
public final class PlanBasic extends Plan {
    public static final PlanBasic INSTANCE = new PlanBasic();
}
