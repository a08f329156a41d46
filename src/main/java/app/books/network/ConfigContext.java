package app.books.network;

import eq.i;

import le.SettingsProvider;

import me.AppConfiguration;
import me.AppContext;

public final class ConfigContext {
    public final AppConfiguration appConfiguration;
    public final SettingsProvider settingsProvider;
    public final AppContext userSettings;

    /**
     * settingsProvider is stored without the check the other two arguments get, so it may be null.
     */
    public ConfigContext(AppConfiguration appConfiguration, AppContext appContext, SettingsProvider settingsProvider) {
        i.f(appConfiguration, "appConfiguration");
        i.f(appContext, "userSettings");
        this.appConfiguration = appConfiguration;
        this.userSettings = appContext;
        this.settingsProvider = settingsProvider;
    }
}
