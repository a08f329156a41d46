/*
 * Wires providers for configuration, session, request and service helpers and for a radio
 * repository, from an app context module, a featured repository and a catalog module. Each
 * provider is built from ones assigned earlier in the constructor, so the statements must keep
 * this order. Every provider is passed through ProviderUtils.toProvider before it is stored.
 */
package app.di2;

import app.util.FeaturedRepository;

import di.components.ItemStoreProvider;
import di.components.SwitchingProvider;

import dagger.internal.DoubleCheck;

import app.session.SessionHelper;

import app.network.RequestHelper;
import request.SessionRequestHelper;

import catalog.CatalogModule;

import config.AppConfiguration;
import account.SessionCache;

import javax.inject.Provider;

import app.services.ServiceHolder;

import ud.AccountProviderFactory;

import app.content2.NewspaperRadioRepository;

public final class SubComponent implements Instances {
    public ContextProvider contextProvider;
    public Provider<AppConfiguration> configProvider;
    public Provider<SessionHelper> httpProvider;
    public Provider<SessionRequestHelper> rootProvider;
    public Provider<RequestHelper> apiProvider;
    public Provider<ServiceHolder> trackerProvider;
    public Provider<NewspaperRadioRepository> sessionProvider;

    public SubComponent(AppContextModule appContextModule, FeaturedRepository featuredRepository, CatalogModule catalogModule) {
        // A single ContextProvider in mode 0 serves all the context-taking providers below.
        ContextProvider create = ContextProvider.create(appContextModule);
        this.contextProvider = create;
        this.configProvider = ProviderUtils.toProvider(AccountProviderFactory.create(create));
        this.httpProvider = ProviderUtils.toProvider(AppProvider.create(appContextModule));
        Provider rootProvider = this.rootProvider = ProviderUtils.toProvider(new SessionCache(appContextModule, this.contextProvider));
        this.apiProvider = ProviderUtils.toProvider(new ServiceFactory(appContextModule, this.contextProvider, this.httpProvider, rootProvider));
        // SwitchingProvider here is di.components.SwitchingProvider: the single-type import takes
        // precedence over the same-named class in this package, whose constructors take other
        // arguments.
        Provider trackerProvider = this.trackerProvider = ProviderUtils.toProvider(new SwitchingProvider(catalogModule, 0));
        this.sessionProvider = ProviderUtils.toProvider(new ItemStoreProvider(featuredRepository, this.apiProvider, trackerProvider));
    }
}
