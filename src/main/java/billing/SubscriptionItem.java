package billing;

/** One item of a subscription: whether it is enabled and when it expires (ms since the epoch). */
public class SubscriptionItem {
    public boolean enabled;
    public long expiresAt;
}
