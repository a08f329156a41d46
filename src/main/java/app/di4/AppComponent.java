/*
 * Builds the application's object graph in one constructor from three inputs: an AppContextModule,
 * a SessionStore and a LoadingHolder. Each field receives a provider or factory made from fields
 * assigned before it, so the statements run in dependency order, starting from the context
 * provider that nearly everything else takes. The chain ends in two entry points, a factory for
 * PaymentViewModel and a PaymentController. Both are put into a class-keyed ProviderMap that backs
 * viewModelFactoryProvider. All fields are public, so other code reads the wired providers
 * straight off the component after construction.
 */
package app.di4;

import config.AccountInfo;
import accounts.AccountInfoProviderFactory;
import config.AppConfiguration;
import config.AppContext;
import appcore.AppContextFactory;
import account.SessionCache;
import accounts.SessionSource;
import app.content.ConnectionChecker;
import app.content.TrialEligibilityLoaderProvider;
import app.core.DatabaseHelper;
import app.core.ReachabilityFactory;
import app.core.ReachabilityMonitor;
import app.core.ResourceReader;
import app.core.ServiceManager;
import app.core.ServiceManagerFactory;
import app.core.ServiceProviderFactory;
import app.core.UserNotification;
import app.core.UserNotificationFactory;
import app.di2.AppContextModule;
import app.di2.AppProvider;
import app.di2.ContextBuilderProvider;
import app.di2.ContextProvider;
import app.di2.DataSourceProvider;
import app.di2.IssueListProvider;
import app.di2.ModuleProvider;
import app.di2.ResourceReaderFactory;
import app.di2.ServiceFactory;
import app.di2.TrackerSetFactory;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;
import app.download.ProviderFactory;
import app.purchase2.GeneralInfoRequests;
import app.purchase2.InAppPurchaseRequests;
import app.purchase2.PublicationsProvider;
import app.purchase2.PurchaseProvider;
import app.purchase2.PurchaseRequestsModule;
import app.purchase2.PurchaseRequestsProvider;
import app.tracking.AnalyticsService;
import app.tracking.AnalyticsServiceFactory;
import app.tracking.AnalyticsTrackerFactory;
import util.LoadingHolder;
import billing.PaymentController;
import billing.PaymentDelegate;
import cache.ResponseCache;
import cache.ResponseCacheFactory;
import cache.SubscriptionCache;
import cache.SubscriptionCacheFactory;
import callbacks.HotzoneController;
import callbacks.HotzoneControllerFactory;
import catalog.NightEditionStore;
import catalog.StorageProvider;
import app.registration.AccountInfoFactory;
import app.registration.AccountInfoMapper;
import app.registration.BookmarkMapper;
import app.registration.BookmarkMapperFactory;
import app.registration.ProfileMapper;
import app.registration.ProfileMapperFactory;
import app.registration.RegistrationConfigFactory;
import app.registration.RegistrationConfigMapper;
import network.NetworkRepository;
import app.network.RequestHelper;
import notifications.NotificationServiceModule;
import app.premium.PaymentViewModel;
import app.premium.PaymentViewModel_Factory;
import app.inject.InstanceProvider;
import repository.ContentManager;
import repository.ContentManagerFactory;
import repository.ContentRepository;
import repository.ContentRepositoryFactory;
import session.SessionStore;
import storage.CacheStore;
import store.CatalogProvider;
import store.CatalogStore;
import store.CatalogStoreFactory;
import database.NewspaperProvider;
import wiring.ProviderMap;
import wiring.ProviderSet;
import wiring.Providers;

/**
 * Implementing Bootstrap adds no methods to write here, since the interface declares only a
 * constant and a nested holder.
 */
public final class AppComponent implements Bootstrap {

    /**
     * Field names do not track what the fields hold, so go by the declared types: pageProvider
     * wraps a DatabaseHelper, articleProvider a NewspaperProvider, layoutProvider a
     * SubscriptionCache and libraryProvider an AnalyticsService.
     */
    public InstanceProvider<DatabaseHelper> pageProvider;
    public InstanceProvider<CacheStore> cacheStore;
    public InstanceProvider<NewspaperProvider> articleProvider;
    public DataSourceProvider catalogRepository;
    public ModuleProvider dispatcher;
    public IssueListProvider articleSource;
    public TrialEligibilityLoaderProvider viewerBridge;
    public InstanceProvider<AppConfiguration> appSettings;
    public ContextProvider apiService;
    public InstanceProvider<AccountInfo> userSession;
    public InstanceProvider<NetworkRepository> networkRepo;
    public InstanceProvider<RequestHelper> downloadManager;
    public InstanceProvider<PurchaseRequestsModule> issueLoader;
    public InstanceProvider<SubscriptionCache> layoutProvider;
    public InstanceProvider<AppContext> readingStateProvider;
    public InstanceProvider<ServiceManager> sessionManager;
    public InstanceProvider<ProfileMapper> annotationStore;
    public InstanceProvider<ContentManager> contentRepository;
    public InstanceProvider<GeneralInfoRequests> searchProvider;
    public InstanceProvider<ResponseCache> fontProvider;
    public InstanceProvider<AccountInfoMapper> bookmarkStore;
    public InstanceProvider<RegistrationConfigMapper> highlightStore;
    public InstanceProvider<BookmarkMapper> noteStore;
    public InstanceProvider<ContentRepository> bundleProvider;
    public ContextBuilderProvider preferencesRepo;
    public InstanceProvider<InAppPurchaseRequests> searchResultsProvider;
    public InstanceProvider<ResourceReader> accountManager;
    public InstanceProvider<ConnectionChecker> offlineStore;
    public InstanceProvider<ReachabilityMonitor> subscriptionProvider;
    public InstanceProvider<UserNotification> timeProvider;
    public InstanceProvider<SessionSource> hubItemProvider;
    public InstanceProvider<HotzoneController> hubLoader;
    public AnalyticsTrackerFactory hubRepository;
    public TrackerSetFactory navigationFactory;
    public ProviderSet fragmentFactories;
    public InstanceProvider<AnalyticsService> libraryProvider;
    public NotificationServiceModule notificationService;
    public InstanceProvider<NightEditionStore> userApi;
    public InstanceProvider<CatalogStore> feedProvider;
    public PaymentController readerModule;
    public PaymentViewModel_Factory viewModelFactory;
    public ProviderMap componentMap;
    public InstanceProvider<ViewModelFactory> viewModelFactoryProvider;

    public AppComponent(AppContextModule appContextModule, SessionStore sessionStore, LoadingHolder eventLogger) {
        // Assigned first because nearly every later line takes apiService; these are plain field
        // assignments, so a field read before its own line would pass null into a factory.
        this.apiService = ContextProvider.create(appContextModule);
        // The configuration comes from a static helper on NotificationServiceModule, the class
        // whose create call builds notificationService further down.
        this.appSettings = Providers.of(NotificationServiceModule.appConfiguration(this.apiService));
        this.userSession = Providers.of(AccountInfoProviderFactory.create(this.apiService));
        this.cacheStore = Providers.of(AppProvider.create(appContextModule));
        // The same SessionCache class is built again for hubItemProvider, there from apiService
        // and sessionManager instead of the module.
        this.networkRepo = Providers.of(new SessionCache(appContextModule, this.apiService));
        // Needs cacheStore and networkRepo from the two lines above; catalogRepository,
        // issueLoader, searchProvider and searchResultsProvider are all built on top of it.
        this.downloadManager = Providers.of(new ServiceFactory(appContextModule, this.apiService, this.cacheStore, this.networkRepo));
        // Like dispatcher, articleSource, viewerBridge and preferencesRepo, this is stored as
        // built, without the Providers.of wrapping that most fields get.
        this.catalogRepository = DataSourceProvider.create(appContextModule, this.appSettings, this.apiService, this.userSession, this.downloadManager);
        // The SessionStore argument enters the graph here and again in preferencesRepo.
        this.dispatcher = ModuleProvider.create(sessionStore);
        this.articleSource = new IssueListProvider(appContextModule, this.catalogRepository, this.dispatcher);
        this.issueLoader = Providers.of(PurchaseRequestsProvider.create(this.downloadManager));
        // A holder singleton with no inputs; it has to come before sessionManager and
        // contentRepository, which both take it.
        this.layoutProvider = Providers.of(SubscriptionCacheFactory.Holder.INSTANCE);
        // readingStateProvider, pageProvider and sessionManager form a chain in which each takes
        // the one before, so these three lines keep their order.
        this.readingStateProvider = Providers.of(new AppContextFactory(this.apiService, this.appSettings, this.userSession));
        this.pageProvider = Providers.of(new ServiceProviderFactory(this.apiService, this.readingStateProvider, this.userSession, this.appSettings));
        this.sessionManager = Providers.of(ServiceManagerFactory.create(this.apiService, this.pageProvider, this.userSession, this.appSettings, this.layoutProvider));
        // Wraps sessionManager and is then shared by contentRepository and both entry points.
        this.viewerBridge = new TrialEligibilityLoaderProvider(this.sessionManager);
        this.annotationStore = Providers.of(ProfileMapperFactory.InstanceHolder.instance);
        this.contentRepository = Providers.of(ContentManagerFactory.create(this.issueLoader, this.layoutProvider, this.viewerBridge, this.annotationStore, this.appSettings));
        this.searchProvider = Providers.of(new PublicationsProvider(this.downloadManager, this.cacheStore));
        this.fontProvider = Providers.of(ResponseCacheFactory.Holder.INSTANCE);
        this.bookmarkStore = Providers.of(AccountInfoFactory.InstanceHolder.instance);
        this.highlightStore = Providers.of(RegistrationConfigFactory.InstanceHolder.instance);
        this.noteStore = Providers.of(BookmarkMapperFactory.InstanceHolder.instance);
        // Gathers searchProvider and the four holder singletons assigned just above.
        this.bundleProvider = Providers.of(ContentRepositoryFactory.create(this.searchProvider, this.fontProvider, this.bookmarkStore, this.highlightStore, this.noteStore));
        this.preferencesRepo = new ContextBuilderProvider(sessionStore, this.apiService);
        this.searchResultsProvider = Providers.of(new PurchaseProvider(this.downloadManager, 0));
        // The LoadingHolder argument is used on this line and nowhere else in the graph.
        this.accountManager = Providers.of(new ResourceReaderFactory(eventLogger, this.apiService));
        // Takes nine providers; its first eight are the same ones later passed, in the same order,
        // to PaymentController.
        this.viewModelFactory = new PaymentViewModel_Factory(this.articleSource, this.contentRepository, this.bundleProvider, this.preferencesRepo, this.viewerBridge, this.appSettings, this.searchResultsProvider, this.accountManager, this.readingStateProvider);
        this.offlineStore = Providers.of(ProviderFactory.ofHandle(this.appSettings));
        // The hub chain runs offlineStore, then subscriptionProvider with sessionManager, then
        // hubLoader, which also takes timeProvider and hubItemProvider.
        this.subscriptionProvider = Providers.of(new ReachabilityFactory(this.offlineStore, this.sessionManager));
        this.timeProvider = Providers.of(UserNotificationFactory.InstanceHolder.INSTANCE);
        this.hubItemProvider = Providers.of(new SessionCache(this.apiService, this.sessionManager));
        this.hubLoader = Providers.of(HotzoneControllerFactory.create(this.apiService, this.subscriptionProvider, this.appSettings, this.readingStateProvider, this.timeProvider, this.hubItemProvider));
        // From here the analytics side builds outward: hubLoader feeds hubRepository, which feeds
        // navigationFactory, which becomes the single member of fragmentFactories for
        // libraryProvider.
        this.hubRepository = AnalyticsTrackerFactory.create(this.hubLoader);
        this.navigationFactory = new TrackerSetFactory(appContextModule, this.hubRepository);
        int capacity = ProviderSet.capacityHint;
        ProviderSet.Builder builder = new ProviderSet.Builder<>();
        builder.providers.add(this.navigationFactory);
        this.fragmentFactories = builder.build();
        this.libraryProvider = Providers.of(AnalyticsServiceFactory.create(this.fragmentFactories));
        this.notificationService = NotificationServiceModule.create(this.apiService);
        // notificationService is created on the line above because userApi wraps it.
        this.userApi = Providers.of(StorageProvider.ofProvider(this.notificationService));
        this.feedProvider = Providers.of(CatalogStoreFactory.create(this.pageProvider));
        // Combines sessionManager, userApi, appSettings and feedProvider, so it comes after all
        // four.
        this.articleProvider = Providers.of(new CatalogProvider(this.sessionManager, this.userApi, this.appSettings, this.feedProvider));
        // Needs libraryProvider and articleProvider, so it can only be built after the analytics
        // and catalog lines above; beyond the eight providers shared with viewModelFactory it also
        // takes sessionManager.
        this.readerModule = new PaymentController(this.articleSource, this.contentRepository, this.bundleProvider, this.preferencesRepo, this.viewerBridge, this.appSettings, this.searchResultsProvider, this.accountManager, this.libraryProvider, this.sessionManager, this.readingStateProvider, this.articleProvider);
        // Sized for the two entries put below.
        ProviderMap.Builder mapBuilder = new ProviderMap.Builder<>(2);
        // Each class maps to its provider: PaymentViewModel to viewModelFactory, PaymentDelegate
        // to the PaymentController.
        mapBuilder.put(PaymentViewModel.class, this.viewModelFactory);
        mapBuilder.put(PaymentDelegate.class, this.readerModule);
        this.componentMap = mapBuilder.build();
        // Last, because it wraps componentMap, the end of the whole chain.
        this.viewModelFactoryProvider = Providers.of(new ViewModelFactoryProvider(this.componentMap));
    }
}
