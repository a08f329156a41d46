package model;

/** A value kept by a cache, with the time it was stored (ms since 1970). */
public final class CachedData {
    public final Object value;
    public final long time;

    public CachedData(Object value, long time) {
        this.value = value;
        this.time = time;
    }
}
