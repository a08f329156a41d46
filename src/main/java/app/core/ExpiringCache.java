/*
 * Thread-safe store from string keys to values with an optional absolute expiry, held in an LRU of
 * at most ten entries. put records a value with its expiry in epoch milliseconds. get returns the
 * value until that time passes, then evicts the entry and returns null.
 */
package app.core;

import java.util.Date;
import androidx.collection.LruCache;

public final class ExpiringCache<T> {
    public final LruCache<String, ExpiringCache<T>.CacheEntry> cache = new LruCache<>(10);

    public final T get(final String hash) {
        synchronized (cache) {
            final ExpiringCache<T>.CacheEntry cacheEntry = cache.get(hash);
            // An expiresAt of 0 or less never expires. Otherwise, for example, expiresAt 1000 with
            // the current time at 1001 evicts the entry.
            if (cacheEntry != null && cacheEntry.expiresAt > 0L) {
                if (cacheEntry.expiresAt < new Date().getTime()) {
                    cache.remove(hash);
                    return null;
                }
            }
            return (cacheEntry != null) ? cacheEntry.value : null;
        }
    }

    public final void put(final String hash, final long expiresAt, final T value) {
        synchronized (cache) {
            cache.put(hash, new CacheEntry(expiresAt, value));
        }
    }

    public final class CacheEntry {
        public final long expiresAt;
        public final T value;

        public CacheEntry(long expiresAt, final T value) {
            this.expiresAt = expiresAt;
            this.value = value;
        }
    }
}
