package config;

import io.reactivex.Observable;
import settings.UserSettings;

/**
 * The client settings of the current service as the app keeps them (AppContainer's
 * configSourceProvider): AppBootstrap subscribes it to the settings' updates at start, and it
 * keeps the last settings the content server sent.
 */
public final class ConfigSource {
    public final Settings settings = new Settings();
    private UserSettings current;

    /** The settings of the current service, or null before the first load. */
    public UserSettings getCurrent() {
        return current;
    }

    /** Takes new settings of the current service. */
    public void apply(UserSettings update) {
        current = update;
    }

    /** Where the settings come from: each load of the client config. */
    public static final class Settings {
        public final Observable<UserSettings> updates = UserSettings.get();
    }
}
