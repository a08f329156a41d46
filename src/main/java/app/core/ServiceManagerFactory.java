/*
 * javax.inject Provider that builds a new ServiceManager on every get() call, with no caching of
 * its own. Each of the five dependencies is taken from its provider at that moment, so the manager
 * reads the services table and preferences during get().
 */
package app.core;

import android.content.Context;
import cache.SubscriptionCache;
import config.AccountInfo;
import config.AppConfiguration;
import javax.inject.Provider;

public final class ServiceManagerFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DatabaseHelper> dbProvider;
    public final Provider<AccountInfo> generalInfoProvider;
    public final Provider<AppConfiguration> appConfigProvider;
    public final Provider<SubscriptionCache> subscriptionsProvider;

    public ServiceManagerFactory(final Provider<Context> contextProvider, final Provider<DatabaseHelper> dbProvider, final Provider<AccountInfo> generalInfoProvider, final Provider<AppConfiguration> appConfigProvider, final Provider<SubscriptionCache> subscriptionsProvider) {
        this.contextProvider = contextProvider;
        this.dbProvider = dbProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.appConfigProvider = appConfigProvider;
        this.subscriptionsProvider = subscriptionsProvider;
    }

    /**
     * The arguments follow the ServiceManager constructor's order: context, database helper,
     * account info, configuration and subscription cache.
     */
    @Override
    public final Object get() {
        return new ServiceManager(this.contextProvider.get(), this.dbProvider.get(), this.generalInfoProvider.get(), this.appConfigProvider.get(), this.subscriptionsProvider.get());
    }

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static ServiceManagerFactory create(final Provider<Context> provider, final Provider<DatabaseHelper> provider2, final Provider<AccountInfo> provider3, final Provider<AppConfiguration> provider4, final Provider<SubscriptionCache> provider5) {
        return new ServiceManagerFactory(provider, provider2, provider3, provider4, provider5);
    }
}
