/*
 * Provides objects in one of two modes set by the constructor used. Mode 0 builds a new
 * ReachabilityMonitor on every get, from a connection checker and a service manager taken from two
 * providers. Mode 1 returns one of the two ad frameworks held by a ProviderPair, chosen by the app
 * configuration's ads flag.
 */
package app.core;

import advertising.AdvertisementFramework;
import config.AppConfiguration;
import app.content.ConnectionChecker;
import app.di2.ProviderPair;

import java.util.Objects;
import javax.inject.Provider;

public final class ReachabilityFactory implements Provider {
    public final Provider first;
    /**
     * Holds a Provider in mode 0 and a ProviderPair in mode 1, so get casts it by kind.
     */
    public final Object second;
    public final int kind;

    public ReachabilityFactory(Provider first, Provider second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public ReachabilityFactory(ProviderPair module, Provider first) {
        this.kind = 1;
        this.second = module;
        this.first = first;
    }

    /** The configured ad framework of the module (the article pager builds its own). */
    public static AdvertisementFramework create(ProviderPair module, AppConfiguration appConfiguration) {
        return provideAppConfig(module, appConfiguration);
    }

    public static AdvertisementFramework provideAppConfig(ProviderPair module, AppConfiguration appConfiguration) {
        Objects.requireNonNull(module);
        AdvertisementFramework app;
        // useSecondary picks module.second, otherwise module.first; a null choice throws
        // NullPointerException with the message below.
        if (appConfiguration.ads.useSecondary) {
            app = module.second;
        } else {
            app = module.first;
        }
        Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // A new monitor is built on every call; nothing is cached.
                return new ReachabilityMonitor((ConnectionChecker) this.first.get(),
                        (ServiceManager) ((Provider) this.second).get());
            }
            default: {
                return provideAppConfig((ProviderPair) this.second,
                        (AppConfiguration) this.first.get());
            }
        }
    }
}
