package config;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote configuration as last fetched: a non-empty answer marks it loaded and its values go
 * into the store (TaskHandler's two-argument accept).
 */
public class RemoteConfigUpdater {
    public boolean loaded;
    public final Store configStore = new Store();

    /** The fetched values by key. */
    public static final class Store {
        public final Map<Object, Object> values = new HashMap<>();

        public void update(Map<?, ?> fetched) {
            values.putAll(fetched);
        }
    }
}
