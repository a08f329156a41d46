package features;

/** A feature the configuration switches on or off (the subscription check's trial feature). */
public final class FeatureToggle {
    public final boolean enabled;

    public FeatureToggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
