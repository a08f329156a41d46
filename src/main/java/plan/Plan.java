package plan;

/** A kind of subscription plan (free, basic, premium, annual, trial); each kind has one INSTANCE. */
public abstract class Plan {
}
