package app.util;

/** The clock of the requests (RequestHelper's): the system's current time. */
public final class TimeProvider {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
