/*
 * Builds the application's dependency graph in a single constructor. It turns an AppContextModule
 * and a LoadingHolder into providers stored in public fields. Each provider is built from
 * providers assigned earlier, so the order of statements follows the order of dependencies. The
 * context leads to request helpers, publications and the cart. Configuration and account info lead
 * to the app context, the database helper and the ServiceManager provider, which most later
 * providers take. An analytics chain runs from the hotzone controller through a tracker set into
 * an AnalyticsService provider, and five view-model factories are finally paired with their
 * classes and handed to ViewModelFactoryProvider.
 */
package app.core2;

import account.AccountInfo;
import app.registration.AccountInfoFactory;
import account.AppConfiguration;
import account.AppContext;
import account.AppContextFactory;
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
import core.UserNotificationFactory;

import callbacks.HotzoneController;
import hotzone.HotzoneControllerFactory;

import app.library2.ClientConfigRepository;
import library.ClientConfigRepositoryFactory;
import app.library2.ServiceSubjectCache;

import app.di2.AppContextModule;
import app.di2.AppProvider;
import app.di2.ContextProvider;
import app.di2.ContextServiceProvider;
import modules.ResourceReaderFactory;
import app.di2.ServiceFactory;
import app.di2.ServiceProvider;
import app.di2.TrackerSetFactory;
import modules.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;

import app.content.ConnectionChecker;

import accounts2.ProfileViewModel;
import accounts2.ProfileViewModelFactory;

import app.purchase2.GeneralInfoRequests;
import app.purchase2.PublicationsProvider;

import qp.Provider;

import app.registration.AccountInfoMapper;
import registration.AccountInfoMapperFactory;
import registration.BookmarkMapper;
import app.registration.BookmarkMapperFactory;
import app.registration.RegistrationConfigFactory;
import app.registration.RegistrationConfigMapper;

import requests.RequestHelper;
import requests.SessionRequestHelper;

import session.SessionHelper;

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
 * The fields are public and not final; the constructor assigns every one of them, and other code
 * reads them after construction.
 */
public final class AppComponent implements Component {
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
    public do_.c_2 eventSink;
    public Provider<SessionHelper> sessionProvider;
    public Provider<ViewModelFactory> commandProvider;
    public Provider<CartRepository> cartProvider;
    public do_.d_2 eventBuffer;
    public Provider<ResponseCache> adProvider;
    public Provider<AccountInfoMapper> featureFlagProvider;
    public Provider<AppConfiguration> authProvider;

    /**
     * Moving a statement above the one that assigns a field it reads would pass null into that
     * factory, because fields read before assignment are still null. appContextModule feeds
     * several providers, while module is read only by the ResourceReaderFactory.
     */
    public AppComponent(AppContextModule appContextModule, LoadingHolder module) {
        // Assigned first because nearly every later factory takes the context provider.
        this.appContext = ContextProvider.create(appContextModule);
        this.sessionProvider = do_.b_2.b(AppProvider.create(appContextModule));
        // This SessionCache takes the module and context; a second, separate SessionCache built
        // later from the context and repository provider backs experimentProvider.
        SessionCache sessionCache = new SessionCache(appContextModule, this.appContext);
        this.analyticsProvider = do_.b_2.b(sessionCache);
        // Needs both sessionProvider and analyticsProvider, so it must follow them.
        this.purchaseProvider = do_.b_2.b(new ServiceFactory(appContextModule, this.appContext, this.sessionProvider, this.analyticsProvider));
        this.subscriptionProvider = do_.b_2.b(new PublicationsProvider(this.purchaseProvider, this.sessionProvider));
        // These four providers come from shared holder instances rather than new factories, and
        // the cart factory below takes all of them.
        this.adProvider = do_.b_2.b(ResponseCacheFactory.Holder.INSTANCE);
        this.featureFlagProvider = do_.b_2.b(AccountInfoMapperFactory.InstanceHolder.instance);
        this.locationProvider = do_.b_2.b(RegistrationConfigFactory.InstanceHolder.instance);
        this.configProvider = do_.b_2.b(BookmarkMapperFactory.InstanceHolder.instance);
        // The cart depends on publications, which in turn depend on purchaseProvider, so this
        // chain must stay in this order.
        this.cartProvider = do_.b_2.b(CartRepositoryFactory.create(this.subscriptionProvider, this.adProvider, this.featureFlagProvider, this.locationProvider, this.configProvider));
        this.authProvider = do_.b_2.b(AppConfigurationFactory.create(this.appContext));
        this.tokenProvider = do_.b_2.b(AccountInfoFactory.create(this.appContext));
        // The app context factory combines configuration and account info, so authProvider and
        // tokenProvider are assigned just before it.
        AppContextFactory appContextFactory = new AppContextFactory(this.appContext, this.authProvider, this.tokenProvider);
        this.userProvider = do_.b_2.b(appContextFactory);
        this.sessionStoreProvider = do_.b_2.b(new ServiceProviderFactory(this.appContext, this.userProvider, this.tokenProvider, this.authProvider));
        this.consentProvider = do_.b_2.b(SubscriptionCacheFactory.Holder.INSTANCE);
        // repositoryProvider is needed by authorization, client config, reachability, the second
        // SessionCache and three view-model factories, so everything after this line may take it.
        this.repositoryProvider = do_.b_2.b(ServiceManagerFactory.create(this.appContext, this.sessionStoreProvider, this.tokenProvider, this.authProvider, this.consentProvider));
        // Kept as is in networkConfig and also passed to the authorization factory as a plain
        // object, without going through do_.b_2.b.
        ServiceProvider serviceProvider = new ServiceProvider(appContextModule, 0);
        this.networkConfig = serviceProvider;
        AuthorizationManagerFactory authorizationManagerFactory = new AuthorizationManagerFactory(this.userProvider, this.tokenProvider, this.repositoryProvider, serviceProvider);
        this.historyProvider = do_.b_2.b(authorizationManagerFactory);
        ContextServiceProvider contextServiceProvider = new ContextServiceProvider(appContextModule, this.appContext, this.repositoryProvider);
        this.preferenceProvider = do_.b_2.b(contextServiceProvider);
        BundleCatalogLoaderFactory bundleLoaderProvider = new BundleCatalogLoaderFactory(this.appContext, this.preferenceProvider);
        this.profileProvider = do_.b_2.b(bundleLoaderProvider);
        // The only place the LoadingHolder argument is used.
        ResourceReaderFactory storageProvider = new ResourceReaderFactory(module, this.appContext);
        this.storageProvider = do_.b_2.b(storageProvider);
        // Stored unwrapped; it is later paired with SubscriptionViewModel in the view-model table.
        this.eventTracker = new SubscriptionViewModelFactory(this.profileProvider, this.storageProvider, this.preferenceProvider);
        this.deviceProvider = do_.b_2.b(ConnectionCheckerFactory.create(this.authProvider));
        this.downloadProvider = do_.b_2.b(new ReachabilityFactory(this.deviceProvider, this.repositoryProvider));
        this.permissionProvider = do_.b_2.b(UserNotificationFactory.InstanceHolder.INSTANCE);
        SessionCache sessionCache2 = new SessionCache(this.appContext, this.repositoryProvider);
        this.experimentProvider = do_.b_2.b(sessionCache2);
        // Takes downloadProvider, permissionProvider and experimentProvider, so those three lines
        // must come first.
        this.remoteProvider = do_.b_2.b(HotzoneControllerFactory.create(this.appContext, this.downloadProvider, this.authProvider, this.userProvider, this.permissionProvider, this.experimentProvider));
        AnalyticsTrackerFactory create = AnalyticsTrackerFactory.create(this.remoteProvider);
        this.analyticsRouter = create;
        // The tracker set is built from the analytics tracker factory, which itself takes
        // remoteProvider.
        TrackerSetFactory dispatchRouter = new TrackerSetFactory(appContextModule, create);
        this.dispatchRouter = dispatchRouter;
        int setFactoryConstant = do_.d_2.c;
        do_.d_2.b_2 builder = new do_.d_2.b_2<>();
        TrackerSetFactory element = this.dispatchRouter;
        // The dispatch router is the single element added before the builder's a() produces the
        // set stored in eventBuffer.
        builder.b.add(element);
        do_.d_2 setFactory = builder.a();
        this.eventBuffer = setFactory;
        // With the kind 0 that create sets, ProviderFactory's get reads the Set from setFactory
        // and wraps it in a new AnalyticsService.
        this.eventSourceProvider = do_.b_2.b(ProviderFactory.create(setFactory));
        this.newsProvider = do_.b_2.b(new ClientConfigRepositoryFactory(this.appContext, this.repositoryProvider));
        // The account, digest and registration factories all take eventSourceProvider, so they
        // must follow the line that assigns it.
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(this.eventSourceProvider, this.authProvider, this.tokenProvider, this.repositoryProvider, this.historyProvider, this.newsProvider);
        this.purchaseHandler = accountViewModelFactory;
        DigestViewModelFactory digestViewModelFactory = new DigestViewModelFactory(this.repositoryProvider, this.eventSourceProvider);
        this.pageHandler = digestViewModelFactory;
        RegistrationPresenterProvider registrationPresenterProvider = new RegistrationPresenterProvider(this.eventSourceProvider, this.authProvider, this.tokenProvider, this.userProvider, this.repositoryProvider);
        this.offerHandler = registrationPresenterProvider;
        // The argument 5 matches the five class-to-factory pairs added below.
        do_.c_2.b_2 intermediateMapFactoryBuilder = new do_.c_2.b_2<>(5);
        intermediateMapFactoryBuilder.b(SubscriptionViewModel.class, this.eventTracker);
        intermediateMapFactoryBuilder.b(AccountViewModel.class, this.purchaseHandler);
        intermediateMapFactoryBuilder.b(DigestViewModel.class, this.pageHandler);
        intermediateMapFactoryBuilder.b(RegistrationPresenter.class, this.offerHandler);
        // ProfileViewModel uses a shared instance holder rather than a field of this component.
        intermediateMapFactoryBuilder.b(ProfileViewModel.class, ProfileViewModelFactory.InstanceHolder.INSTANCE);
        do_.c_2 build = intermediateMapFactoryBuilder.a();
        this.eventSink = build;
        // The table built from the five pairs is kept in eventSink and also handed to
        // ViewModelFactoryProvider.
        this.commandProvider = do_.b_2.b(new ViewModelFactoryProvider(build));
    }
}
