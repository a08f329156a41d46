package app.content;

import java.util.HashMap;

/**
 * Answers kept for a while (the home feed's preload): each entry holds its value until the time it
 * was stored with.
 */
public final class ReloadHub {
    public static final Store subject = new Store();

    public static final class Store {
        private final HashMap<String, Object[]> entries = new HashMap<>();

        /** The value under key, or null when there is none or it has expired. */
        public synchronized Object get(String key) {
            Object[] entry = entries.get(key);
            if (entry == null) {
                return null;
            }
            if ((Long) entry[0] < System.currentTimeMillis()) {
                entries.remove(key);
                return null;
            }
            return entry[1];
        }

        public synchronized void put(String key, long expiresAt, Object value) {
            entries.put(key, new Object[]{expiresAt, value});
        }
    }
}
