/*
 * Bundles the app configuration, the user settings context and a books database adapter for book
 * features.
 */
package app.books.network;

import kotlin.jvm.internal.Intrinsics;

import app.storage.BooksDbAdapter;

import config.AppConfiguration;
import config.AppContext;

public final class ConfigContext {
    public final AppConfiguration appConfiguration;
    public final BooksDbAdapter settingsProvider;
    public final AppContext userSettings;

    /**
     * appConfiguration and appContext are null-checked; settingsProvider is stored without a check
     * and may be null.
     */
    public ConfigContext(AppConfiguration appConfiguration, AppContext appContext, BooksDbAdapter settingsProvider) {
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(appContext, "userSettings");
        this.appConfiguration = appConfiguration;
        this.userSettings = appContext;
        this.settingsProvider = settingsProvider;
    }
}
