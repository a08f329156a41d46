package cache;

import model.CachedData;

/** Keeps the last value a source delivered (analytics.CallbackDispatcher kind 2 stores it). */
public final class ValueCache {
    public CachedData cached;
}
