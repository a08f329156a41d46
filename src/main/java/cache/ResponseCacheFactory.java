/*
 * Provider that returns a new, empty ResponseCache on every get call. Holder keeps one shared
 * factory, created the first time Holder is used.
 */
package cache;

import javax.inject.Provider;

public final class ResponseCacheFactory implements Provider {
    @Override
    public final Object get() {
        return new ResponseCache();
    }

    public static final class Holder {
        public static final ResponseCacheFactory INSTANCE = new ResponseCacheFactory();
    }
}
