package services;

/** Which services a list of services passes on: an excluded filter lets none through. */
public final class ServiceFilter {
    public boolean excluded;

    public ServiceFilter(boolean excluded) {
        this.excluded = excluded;
    }
}
