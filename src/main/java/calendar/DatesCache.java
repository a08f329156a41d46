package calendar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Tuple;

/**
 * The issue dates known for a publication of a service, keyed by (service, cid), while a reader is
 * open; the calendar offers the dates of a publication once they are here.
 */
public final class DatesCache {
    private final Map<Tuple<?, ?>, List<?>> dates = new HashMap<>();

    public synchronized void put(Tuple<?, ?> key, List<?> issueDates) {
        dates.put(key, issueDates);
    }

    public synchronized List<?> get(Tuple<?, ?> key) {
        return dates.get(key);
    }

    public synchronized boolean contains(Tuple<?, ?> key) {
        return dates.containsKey(key);
    }

    public synchronized void clear() {
        dates.clear();
    }
}
