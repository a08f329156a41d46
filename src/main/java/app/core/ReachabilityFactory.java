package app.core;

import app.ads.AdvertisementFramework;
import app.config.AppConfiguration;
import app.content.ConnectionChecker;
import app.di2.ProviderPair;

import java.util.Objects;

/**
 * kind selects the binding: 0 builds a ReachabilityMonitor from first.get() and second.get(), 1
 * picks an AdvertisementFramework from the module.
 */
public final class ReachabilityFactory implements qp.a_2 {
    public final qp.a_2 first;
    public final Object second;
    public final int kind;

    public ReachabilityFactory(qp.a_2 first, qp.a_2 second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public ReachabilityFactory(ProviderPair module, qp.a_2 first) {
        this.kind = 1;
        this.second = module;
        this.first = first;
    }

    public static AdvertisementFramework provideAppConfig(ProviderPair module, AppConfiguration appConfiguration) {
        Objects.requireNonNull(module);
        AdvertisementFramework app;
        // useSecondary picks the module's second framework. A null pick throws
        // NullPointerException below.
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
                return new ReachabilityMonitor((ConnectionChecker) this.first.get(),
                        (ServiceManager) ((qp.a_2) this.second).get());
            }
            // Every kind other than 0 takes this branch.
            default: {
                return provideAppConfig((ProviderPair) this.second,
                        (AppConfiguration) this.first.get());
            }
        }
    }
}
