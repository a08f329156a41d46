package app.core2;

import config.AccountInfo;
import app.registration.AccountInfoFactory;
import config.AppConfiguration;
import config.AppContext;
import appcore.AppContextFactory;
import account.ExperimentManager;
import account.SessionCache;

import app.tracking.AnalyticsService;
import app.tracking.AnalyticsTrackerFactory;
import app.tracking.ProviderFactory;

import app.auth.register.AuthorizationManager;
import auth.AuthorizationManagerFactory;

import app.bundles.BundleCatalogLoader;
import app.bundles.BundleCatalogLoaderFactory;

import cache.ResponseCache;
import cache.ResponseCacheFactory;
import cache.SubscriptionCache;
import cache.SubscriptionCacheFactory;

import cart.CartRepository;
import cart.CartRepositoryFactory;

import configuration.AppConfigurationFactory;

import content.ConnectionCheckerFactory;

import app.core.DatabaseHelper;
import app.core.ReachabilityFactory;
import app.core.ReachabilityMonitor;
import app.core.ResourceReader;
import app.core.ServiceManager;
import app.core.ServiceManagerFactory;
import app.core.ServiceProviderFactory;
import app.core.UserNotification;
import app.core.UserNotificationFactory;

import callbacks.HotzoneController;
import callbacks.HotzoneControllerFactory;

import app.library2.ClientConfigRepository;
import library.ClientConfigRepositoryFactory;
import app.library2.ServiceSubjectCache;

import app.di2.AppContextModule;
import app.di2.AppProvider;
import app.di2.ContextProvider;
import app.di2.ContextServiceProvider;
import app.di2.ResourceReaderFactory;
import app.di2.ServiceFactory;
import app.di2.ServiceProvider;
import app.di2.TrackerSetFactory;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;

import app.content.ConnectionChecker;

import accounts2.ProfileViewModel;
import accounts2.ProfileViewModelFactory;

import app.purchase2.GeneralInfoRequests;
import app.purchase2.PublicationsProvider;

import javax.inject.Provider;

import app.registration.AccountInfoMapper;
import registration.AccountInfoMapperFactory;
import app.registration.BookmarkMapper;
import app.registration.BookmarkMapperFactory;
import app.registration.RegistrationConfigFactory;
import app.registration.RegistrationConfigMapper;

import app.network.RequestHelper;
import request.SessionRequestHelper;

import app.session.SessionHelper;

import app.registration3.RegistrationPresenter;
import app.registration3.RegistrationPresenterProvider;

import app.subscription2.SubscriptionViewModel;
import app.subscription2.SubscriptionViewModelFactory;

import app.ui3.AccountViewModel;
import app.ui3.AccountViewModelFactory;
import app.ui3.DigestViewModel;
import app.ui3.DigestViewModelFactory;

import util.LoadingHolder;

/**
 * Builds the whole provider graph in its constructor. Each step reads fields assigned by earlier
 * steps, so moving a line above the ones it reads passes null into that factory.
 */
public final class AppComponent implements Component {
    /**
     * What each field provides is given by its type, not its name; tokenProvider, for example,
     * yields AccountInfo.
     */
    public Provider<AccountInfo> tokenProvider;
    public Provider<HotzoneController> remoteProvider;
    public Provider<SubscriptionCache> consentProvider;
    public Provider<DatabaseHelper> sessionStoreProvider;
    public Provider<ResourceReader> storageProvider;
    public ContextProvider appContext;
    public Provider<ConnectionChecker> deviceProvider;
    public Provider<ClientConfigRepository> newsProvider;
    public AccountViewModelFactory purchaseHandler;
    public Provider<UserNotification> permissionProvider;
    public RegistrationPresenterProvider offerHandler;
    public Provider<RegistrationConfigMapper> locationProvider;
    public Provider<AnalyticsService> eventSourceProvider;
    public ServiceProvider networkConfig;
    public AnalyticsTrackerFactory analyticsRouter;
    public Provider<ExperimentManager> experimentProvider;
    public Provider<ReachabilityMonitor> downloadProvider;
    public Provider<RequestHelper> purchaseProvider;
    public Provider<AppContext> userProvider;
    public Provider<ServiceSubjectCache> preferenceProvider;
    public Provider<SessionRequestHelper> analyticsProvider;
    public Provider<BookmarkMapper> configProvider;
    public TrackerSetFactory dispatchRouter;
    public Provider<ServiceManager> repositoryProvider;
    public Provider<GeneralInfoRequests> subscriptionProvider;
    public SubscriptionViewModelFactory eventTracker;
    public Provider<AuthorizationManager> historyProvider;
    public Provider<BundleCatalogLoader> profileProvider;
    public DigestViewModelFactory pageHandler;
    public dagger.internal.MapProviderFactory eventSink;
    public Provider<SessionHelper> sessionProvider;
    public Provider<ViewModelFactory> commandProvider;
    public Provider<CartRepository> cartProvider;
    public dagger.internal.SetFactory eventBuffer;
    public Provider<ResponseCache> adProvider;
    public Provider<AccountInfoMapper> featureFlagProvider;
    public Provider<AppConfiguration> authProvider;

    public AppComponent(AppContextModule appContextModule, LoadingHolder module) {
        this.appContext = ContextProvider.create(appContextModule);
        // sessionProvider and analyticsProvider must be set before purchaseProvider, which reads
        // both.
        this.sessionProvider = dagger.internal.DoubleCheck.provider(AppProvider.create(appContextModule));
        // Same class as the one behind experimentProvider below, through a different constructor;
        // this one takes the module and context.
        SessionCache sessionCache = new SessionCache(appContextModule, this.appContext);
        this.analyticsProvider = dagger.internal.DoubleCheck.provider(sessionCache);
        this.purchaseProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(appContextModule, this.appContext, this.sessionProvider, this.analyticsProvider));
        this.subscriptionProvider = dagger.internal.DoubleCheck.provider(new PublicationsProvider(this.purchaseProvider, this.sessionProvider));
        this.adProvider = dagger.internal.DoubleCheck.provider(ResponseCacheFactory.Holder.INSTANCE);
        this.featureFlagProvider = dagger.internal.DoubleCheck.provider(AccountInfoMapperFactory.InstanceHolder.instance);
        this.locationProvider = dagger.internal.DoubleCheck.provider(RegistrationConfigFactory.InstanceHolder.instance);
        this.configProvider = dagger.internal.DoubleCheck.provider(BookmarkMapperFactory.InstanceHolder.instance);
        // Needs all five providers assigned just above; any of them left unset would be passed as
        // null.
        this.cartProvider = dagger.internal.DoubleCheck.provider(CartRepositoryFactory.create(this.subscriptionProvider, this.adProvider, this.featureFlagProvider, this.locationProvider, this.configProvider));
        // authProvider and tokenProvider come before userProvider because AppContextFactory reads
        // both; the service store and manager further down read all three.
        this.authProvider = dagger.internal.DoubleCheck.provider(AppConfigurationFactory.create(this.appContext));
        this.tokenProvider = dagger.internal.DoubleCheck.provider(AccountInfoFactory.create(this.appContext));
        AppContextFactory appContextFactory = new AppContextFactory(this.appContext, this.authProvider, this.tokenProvider);
        this.userProvider = dagger.internal.DoubleCheck.provider(appContextFactory);
        this.sessionStoreProvider = dagger.internal.DoubleCheck.provider(new ServiceProviderFactory(this.appContext, this.userProvider, this.tokenProvider, this.authProvider));
        this.consentProvider = dagger.internal.DoubleCheck.provider(SubscriptionCacheFactory.Holder.INSTANCE);
        this.repositoryProvider = dagger.internal.DoubleCheck.provider(ServiceManagerFactory.create(this.appContext, this.sessionStoreProvider, this.tokenProvider, this.authProvider, this.consentProvider));
        // Kept as a plain field and handed directly to AuthorizationManagerFactory, unlike its
        // wrapped neighbours.
        ServiceProvider serviceProvider = new ServiceProvider(appContextModule, 0);
        this.networkConfig = serviceProvider;
        AuthorizationManagerFactory authorizationManagerFactory = new AuthorizationManagerFactory(this.userProvider, this.tokenProvider, this.repositoryProvider, serviceProvider);
        this.historyProvider = dagger.internal.DoubleCheck.provider(authorizationManagerFactory);
        ContextServiceProvider contextServiceProvider = new ContextServiceProvider(appContextModule, this.appContext, this.repositoryProvider);
        this.preferenceProvider = dagger.internal.DoubleCheck.provider(contextServiceProvider);
        BundleCatalogLoaderFactory bundleLoaderProvider = new BundleCatalogLoaderFactory(this.appContext, this.preferenceProvider);
        this.profileProvider = dagger.internal.DoubleCheck.provider(bundleLoaderProvider);
        // The LoadingHolder argument is used only here, for the resource reader.
        ResourceReaderFactory storageProvider = new ResourceReaderFactory(module, this.appContext);
        this.storageProvider = dagger.internal.DoubleCheck.provider(storageProvider);
        // Kept unwrapped, as are the account, digest and registration factories, because each goes
        // straight into the view-model map built below.
        this.eventTracker = new SubscriptionViewModelFactory(this.profileProvider, this.storageProvider, this.preferenceProvider);
        this.deviceProvider = dagger.internal.DoubleCheck.provider(ConnectionCheckerFactory.create(this.authProvider));
        this.downloadProvider = dagger.internal.DoubleCheck.provider(new ReachabilityFactory(this.deviceProvider, this.repositoryProvider));
        this.permissionProvider = dagger.internal.DoubleCheck.provider(UserNotificationFactory.InstanceHolder.INSTANCE);
        // repositoryProvider must already exist; experimentProvider and downloadProvider both feed
        // remoteProvider just after.
        SessionCache sessionCache2 = new SessionCache(this.appContext, this.repositoryProvider);
        this.experimentProvider = dagger.internal.DoubleCheck.provider(sessionCache2);
        this.remoteProvider = dagger.internal.DoubleCheck.provider(HotzoneControllerFactory.create(this.appContext, this.downloadProvider, this.authProvider, this.userProvider, this.permissionProvider, this.experimentProvider));
        // The analytics chain runs remoteProvider, then AnalyticsTrackerFactory, then
        // TrackerSetFactory, then the set builder, then AnalyticsService; each link needs the
        // previous one.
        AnalyticsTrackerFactory create = AnalyticsTrackerFactory.create(this.remoteProvider);
        this.analyticsRouter = create;
        TrackerSetFactory dispatchRouter = new TrackerSetFactory(appContextModule, create);
        this.dispatchRouter = dispatchRouter;
        int setFactoryConstant = 0;
        // Only dispatchRouter is added. ProviderFactory.create uses kind 0, which casts this
        // provider's result to Set and wraps it in an AnalyticsService.
        dagger.internal.SetFactory.Builder builder = dagger.internal.SetFactory.builder(0, 1);
        TrackerSetFactory element = this.dispatchRouter;
        builder.addCollectionProvider(element);
        dagger.internal.SetFactory setFactory = builder.build();
        this.eventBuffer = setFactory;
        this.eventSourceProvider = dagger.internal.DoubleCheck.provider(ProviderFactory.create(setFactory));
        this.newsProvider = dagger.internal.DoubleCheck.provider(new ClientConfigRepositoryFactory(this.appContext, this.repositoryProvider));
        // The three factories from here on read eventSourceProvider, so it has to be assigned
        // first.
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(this.eventSourceProvider, this.authProvider, this.tokenProvider, this.repositoryProvider, this.historyProvider, this.newsProvider);
        this.purchaseHandler = accountViewModelFactory;
        DigestViewModelFactory digestViewModelFactory = new DigestViewModelFactory(this.repositoryProvider, this.eventSourceProvider);
        this.pageHandler = digestViewModelFactory;
        RegistrationPresenterProvider registrationPresenterProvider = new RegistrationPresenterProvider(this.eventSourceProvider, this.authProvider, this.tokenProvider, this.userProvider, this.repositoryProvider);
        this.offerHandler = registrationPresenterProvider;
        // Sized for the five view-model entries added below; each key is the view-model class its
        // factory serves.
        dagger.internal.MapProviderFactory.Builder intermediateMapFactoryBuilder = dagger.internal.MapProviderFactory.builder(5);
        intermediateMapFactoryBuilder.put(SubscriptionViewModel.class, this.eventTracker);
        intermediateMapFactoryBuilder.put(AccountViewModel.class, this.purchaseHandler);
        intermediateMapFactoryBuilder.put(DigestViewModel.class, this.pageHandler);
        intermediateMapFactoryBuilder.put(RegistrationPresenter.class, this.offerHandler);
        // ProfileViewModel uses a shared factory instance rather than one built from this
        // component's providers.
        intermediateMapFactoryBuilder.put(ProfileViewModel.class, ProfileViewModelFactory.InstanceHolder.INSTANCE);
        dagger.internal.MapProviderFactory build = intermediateMapFactoryBuilder.build();
        this.eventSink = build;
        // Built last because it reads the finished map.
        this.commandProvider = dagger.internal.DoubleCheck.provider(new ViewModelFactoryProvider(build));
    }
}
