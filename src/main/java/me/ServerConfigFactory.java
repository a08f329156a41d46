package me;

import android.content.Context;

import config.AppContext;

import javax.inject.Provider;

/**
 * Provides the server config of the service sub-graph (ServiceComponent): the app's settings
 * (config.AppContext, which AppContainer.getServerConfig() returns too), made from the Context.
 */
public final class ServerConfigFactory implements Provider<AppContext> {
    public final Provider<Context> contextProvider;

    public ServerConfigFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ServerConfigFactory create(Provider<Context> contextProvider) {
        return new ServerConfigFactory(contextProvider);
    }

    @Override
    public AppContext get() {
        return new AppContext(contextProvider.get());
    }
}
