/*
 * Provider that returns a new SubscriptionCache on every get; Holder keeps one shared factory,
 * created the first time Holder is used.
 */
package cache;

import javax.inject.Provider;

public final class SubscriptionCacheFactory implements Provider {

    @Override
    public final Object get() {
        return new SubscriptionCache();
    }

    public static final class Holder {
        public static final SubscriptionCacheFactory INSTANCE = new SubscriptionCacheFactory();
    }
}
