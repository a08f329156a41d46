package settings;

import java.util.Map;

/** Loads a settings map for its listener (the loaded values, by key). */
public final class SettingsLoader {
    public interface Listener {
        void onLoaded(Map<String, Object> settings);
    }

    public final Listener listener;

    public SettingsLoader(Listener listener) {
        this.listener = listener;
    }
}
