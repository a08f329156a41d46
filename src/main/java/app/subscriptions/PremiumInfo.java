package app.subscriptions;

/** Whether the order's service gives its user premium (unlimited) access, for the payment screen. */
public final class PremiumInfo {
    public final boolean hasPremiumAccess;

    public PremiumInfo(boolean hasPremiumAccess) {
        this.hasPremiumAccess = hasPremiumAccess;
    }
}
