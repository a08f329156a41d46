package me;

import android.content.Context;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

import javax.inject.Provider;

/**
 * Provides the general info of the service sub-graph (ServiceComponent's sessionProvider): the
 * app's and device's info (config.AccountInfo) made from the Context. The configuration and
 * settings providers are the graph's inputs of the binding; the info reads its own values.
 */
public final class SessionProvider implements Provider<AccountInfo> {
    public final Provider<Context> contextProvider;
    public final Provider<AppConfiguration> configurationProvider;
    public final Provider<AppContext> settingsProvider;

    public SessionProvider(Provider<Context> contextProvider, Provider<AppConfiguration> configurationProvider, Provider<AppContext> settingsProvider) {
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public AccountInfo get() {
        return new AccountInfo(contextProvider.get());
    }
}
