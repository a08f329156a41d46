package ud;

import android.content.Context;

import config.AppConfiguration;

import javax.inject.Provider;

/**
 * Provides the app configuration of the service sub-graphs (ServiceComponent, SubComponent), read
 * from the app's resources the way the root graph reads it.
 */
public final class AccountProviderFactory implements Provider<AppConfiguration> {
    public final Provider<Context> contextProvider;

    public AccountProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AccountProviderFactory create(Provider<Context> contextProvider) {
        return new AccountProviderFactory(contextProvider);
    }

    @Override
    public AppConfiguration get() {
        return new AppConfiguration(contextProvider.get());
    }
}
