/*
 * Wires a graph of providers from an app context module, a publications module and a context
 * module, then collects seven factories into a class-keyed map that a view model factory provider
 * reads. The constructor builds the providers in dependency order, each later one taking earlier
 * ones, so reordering the statements would pass null providers along. DoubleCheck.provider makes
 * each wrapped provider return one cached instance, while contextProvider and the unwrapped
 * factories fetch or create anew on each call. AppContainer builds it once and stores it in
 * AnalyticsModule.serviceComponent.
 */
package app.di2;

import app.util.ContextModule;
import app.util.PublicationsModule;

import dagger.internal.MapProviderFactory;
import dagger.internal.DoubleCheck;

import app.subscriptions.SubscriptionsViewModel;
import app.subscriptions.ViewModelFactory;

import app.devicemanagement.DeviceManagementViewModel;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;
import me.ServerConfigFactory;
import me.SessionProvider;

import app.ui.about.AboutFactory;
import app.ui.about.AboutViewModel;

import app.purchase2.PublicationsProvider;

import nm.Factory;
import nm.Key;

import cache.SubscriptionCache;
import cache.SubscriptionCacheFactory;

import ok.RouterKey;

import app.core.DatabaseHelper;
import app.core.ResourceReader;
import app.core.ServiceManager;
import app.core.ServiceManagerFactory;
import app.core.ServiceProviderFactory;

import javax.inject.Provider;

import ud.AccountProviderFactory;

import ok.RouterHolder;

import app.ui4.ScreenFactory;
import app.ui4.ScreenKey;

import app.premium.NewspaperInfoFactory;
import app.premium.NewspaperInfoViewModel;

public final class ServiceComponent implements ServiceBinder {
    public ContextProvider contextProvider;
    public PublicationsProvider bindingModule;
    public Provider<ResourceReader> presenterProvider;
    public ViewModelFactory presenterFactory;
    public Provider<AppContext> configProvider;
    public Provider<AppConfiguration> accountProvider;
    public AboutFactory multiBinder;
    public Provider<AccountInfo> sessionProvider;
    public Provider<DatabaseHelper> screenProvider;
    public Provider<SubscriptionCache> searchProvider;
    public Provider<ServiceManager> storageProvider;
    public RouterHolder routerHolder;
    public MapProviderFactory mapBinder;
    /**
     * Written fully qualified because the single-type import of app.subscriptions.ViewModelFactory
     * shadows the same-package class under the simple name.
     */
    public Provider<app.di2.ViewModelFactory> serviceProvider;

    public ServiceComponent(AppContextModule appContextModule, PublicationsModule publicationsModule, ContextModule contextModule) {
        ContextProvider create = ContextProvider.create(appContextModule);
        this.contextProvider = create;
        this.bindingModule = new PublicationsProvider(publicationsModule, create);
        // The chained assignments store each provider both in its field and in a local that the
        // next constructors take.
        Provider presenterProvider = this.presenterProvider = DoubleCheck.provider(new ResourceReaderFactory(contextModule, create));
        this.presenterFactory = new ViewModelFactory(presenterProvider);
        this.configProvider = DoubleCheck.provider(ServerConfigFactory.create(this.contextProvider));
        Provider accountProvider = DoubleCheck.provider(AccountProviderFactory.create(this.contextProvider));
        this.accountProvider = accountProvider;
        Provider<AppContext> configProvider = this.configProvider;
        this.multiBinder = new AboutFactory(configProvider, accountProvider);
        // The session provider depends on the context, account and config providers, so all of
        // those must already be assigned.
        Provider sessionProvider = this.sessionProvider = DoubleCheck.provider(new SessionProvider(this.contextProvider, accountProvider, configProvider));
        this.screenProvider = DoubleCheck.provider(new ServiceProviderFactory(this.contextProvider, sessionProvider, this.configProvider, this.accountProvider));
        Provider searchProvider = this.searchProvider = DoubleCheck.provider(SubscriptionCacheFactory.Holder.INSTANCE);
        // The service manager provider needs the context, screen, session, account and
        // subscription cache providers, so it comes after all of them; the RouterHolder below then
        // depends on it.
        Provider storageProvider = this.storageProvider = DoubleCheck.provider(ServiceManagerFactory.create(this.contextProvider, this.screenProvider, this.sessionProvider, this.accountProvider, searchProvider));
        this.routerHolder = new RouterHolder(storageProvider, 1);
        // The builder is sized for exactly the seven put calls that follow; each class key maps to
        // the provider that creates its object.
        MapProviderFactory.Builder builder = MapProviderFactory.builder(7);
        builder.put(DeviceManagementViewModel.class, this.bindingModule);
        builder.put(ScreenKey.class, ScreenFactory.Holder.INSTANCE);
        builder.put(SubscriptionsViewModel.class, this.presenterFactory);
        builder.put(Key.class, Factory.Holder.INSTANCE);
        builder.put(AboutViewModel.class, this.multiBinder);
        builder.put(NewspaperInfoViewModel.class, NewspaperInfoFactory.Holder.INSTANCE);
        builder.put(RouterKey.class, this.routerHolder);
        MapProviderFactory mapBinder = this.mapBinder = builder.build();
        this.serviceProvider = DoubleCheck.provider(new ViewModelFactoryProvider(mapBinder));
    }
}
