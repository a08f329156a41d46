package app.core;

/** What the app knows of a service's set-up: whether it offers hot-spot access. */
public final class ServiceProfile {
    public final boolean hotSpotEnabled;

    public ServiceProfile(boolean hotSpotEnabled) {
        this.hotSpotEnabled = hotSpotEnabled;
    }
}
