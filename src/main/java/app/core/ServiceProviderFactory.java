package app.core;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the app's database (DatabaseHelper) in the generated graphs (ServiceComponent's
 * screenProvider): made from the Context; the general-info, settings and configuration providers
 * are the binding's other inputs, which the database does not read.
 */
public final class ServiceProviderFactory implements Provider<DatabaseHelper> {
    public final Provider contextProvider;
    public final Provider infoProvider;
    public final Provider settingsProvider;
    public final Provider configurationProvider;

    public ServiceProviderFactory(Provider contextProvider, Provider infoProvider, Provider settingsProvider, Provider configurationProvider) {
        this.contextProvider = contextProvider;
        this.infoProvider = infoProvider;
        this.settingsProvider = settingsProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public DatabaseHelper get() {
        return new DatabaseHelper((Context) contextProvider.get());
    }
}
