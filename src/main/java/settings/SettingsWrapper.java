package settings;

import config.AppContext;

/**
 * The app's stored settings (AppContext) as the tracking module hands them on
 * (app.tracking.ProviderFactory kind 1, from AppModule.settings).
 */
public final class SettingsWrapper {
    public final AppContext settings;

    public SettingsWrapper(AppContext settings) {
        this.settings = settings;
    }
}
