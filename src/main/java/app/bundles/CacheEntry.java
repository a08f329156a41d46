/*
 * Subscription item with a token and timestamp. The constructor sets enabled both here and in the
 * superclass, whose field this one hides.
 */
package app.bundles;

public final class CacheEntry extends billing.SubscriptionItem {
    public boolean enabled;
    public long timestamp;
    public String token;

    public CacheEntry(String token2, boolean enabled2) {
        this.token = token2;
        this.enabled = enabled2;
        super.enabled = enabled2;
    }
}
