/*
 * Builds the app-wide services as lazily created providers and exposes them through fields,
 * getters and inject methods. Most providers are lambdas wrapped in DoubleCheck that read other
 * provider fields only on their first get and then return the same instance. Some fields are plain
 * aliases of another provider, so both names give one instance. View models are registered in the
 * viewModels map as uncached providers, and the one ViewModelFactory is built from that map. The
 * inject methods copy cached instances into screen fields, and withModules attaches extra modules
 * to this same object.
 */
package app.di4;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.auth.register.AuthorizationManager;
import app.autotranslate.AutoTranslateStateMonitor;
import app.autotranslate.AutoTranslationRepository;
import app.content.ConnectionChecker;
import app.core.DatabaseHelper;
import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.core.UserNotification;
import app.crash.CrashlyticsExceptionReporter;
import app.crash.ExceptionReporter;
import app.deeplink.DeepLinkHandler;
import app.di2.AppContextModule;
import app.di2.ContextProvider;
import app.di2.NavigationControllerHolder;
import app.di2.ProviderPair;
import app.di2.ViewModelFactory;
import app.download.MyLibraryCatalog;
import app.library2.ClientConfigRepository;
import app.library2.ServiceSubjectCache;
import app.main.observers.SplashViewModel;
import app.offline.CollectionRepository;
import app.offline.CommentThreadRepository;
import app.session.SessionManager;
import app.search4.Database;
import app.seltanix.scroll.PageSizeChooser;
import app.tracking.AnalyticsService;
import app.translation.TranslationService;
import app.util.ContextFactory;
import cache.SubscriptionCache;
import callbacks.HotzoneController;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsTracker;
import com.evsanor.pressreader.android.oem.Main;
import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;
import config.LanguageManager;
import database.NewspaperProvider;
import dagger.internal.DoubleCheck;
import device.DeviceUtils;
import repository.SettingsRepository;
import resources.ResourceUrlDownloader;
import text.TextUtils2;

/**
 * The application's root graph, written by hand in the shape Dagger generates: one provider per
 * service, each created once (DoubleCheck) on first use, in dependency order. AppContainer builds it
 * from its modules and resolves its services through it; it also injects the activities
 * (Component.inject).
 *
 * It is also the one graph behind the feature components that the start-up wiring (AppBootstrap)
 * publishes (extras, shared, storage, settings, translation, app module, app component): their
 * holders get this component, and the screens that read them find their factories here.
 */
public final class DaggerAppComponent implements app.di3.Component, app.di.ComponentProvider, app.core2.Component,
        app.di4.Bootstrap, di.components.AppConfig, app.setup.AppGraph, app.di2.Component {
    /**
     * appModule feeds the context provider and the tracker set, navigationModule feeds the
     * deep-link handler, and appFramework feeds each choice of advertisement framework.
     */
    public final AppContextModule appModule;
    public final TextUtils2 profileModule;
    public final NavigationControllerHolder navigationModule;
    public final ProviderPair appFramework;
    public final ContextFactory contextFactory;
    /**
     * Not wrapped in DoubleCheck in this class. The context-reading lambdas call whatever
     * ContextProvider.create returned each time they run.
     */
    public final Provider<Context> contextProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AccountInfo> accountInfoProvider;
    public final Provider<AppContext> serverConfigProvider;
    public final Provider<AppContext> appContextProvider;
    public final Provider<DatabaseHelper> databaseHelperProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    public final Provider<profile.UserRepository> userRepositoryProvider;
    public final Provider<ConnectionChecker> connectionCheckerProvider;
    public final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    public final Provider<HotzoneController> hotzoneControllerProvider;
    public final Provider<AnalyticsService> analyticsServiceProvider;
    public final Provider<ExceptionReporter> exceptionReporterProvider;
    public final Provider<AnalyticsTracker> customProfilesProvider;
    public final Provider<MyLibraryCatalog> myLibraryCatalogProvider;
    public final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;
    public final Provider<AutoTranslateStateMonitor> autoTranslateStateMonitorProvider;
    public final Provider<UserNotification> userNotificationsProvider;
    public final Provider<AuthorizationManager> authorizationManagerProvider;
    public final Provider<CollectionRepository> collectionRepositoryProvider;
    public final Provider<CommentThreadRepository> commentThreadRepositoryProvider;
    public final Provider<PageSizeChooser> pageSizeChooserProvider;
    /** The feeds' name for the same page size chooser. */
    public final Provider<PageSizeChooser> layoutManagerProvider;
    public final Provider<DeepLinkHandler> deepLinkHandlerProvider;
    public final Provider<AppConfiguration.AnalyticsSettings> analyticsSettingsProvider;
    public final Provider<LanguageManager> languageManagerProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<ResourceUrlDownloader> resourceUrlDownloaderProvider;
    public final Provider<TranslationService> translationServiceProvider;
    /** The dialogs' and sync's name for the same user notifications. */
    public final Provider<UserNotification> syncServiceProvider;
    public final Provider<NewspaperProvider> newspaperProviderProvider;
    public final Provider<Database> databaseProvider;
    public final Provider<ClientConfigRepository> clientConfigRepositoryProvider;
    public final Provider<SettingsRepository> settingsRepositoryProvider;
    /** The services' subject cache, which the screen launcher (OrderHelper) is given. */
    public final Provider<ServiceSubjectCache> purchaseFlowProvider;
    public final Provider<le.BookProvider> bookProviderProvider;
    public final Provider<le.LibraryProvider> libraryProviderProvider;
    public final Provider<le.ViewerProvider> viewerProviderProvider;
    public final Provider<ud.NetworkManager> networkManagerProvider;
    public final Provider<tf.PersonalizationSource> personalizationSourceProvider;
    /**
     * The lambda and constructor-reference entries are not cached, so each get builds a new view
     * model. The factory behind viewModelFactoryProvider is made from this map on its first get.
     */
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
    public final Provider<profile.UserProfileRepository> userProfileRepositoryProvider;
    public final Provider<ViewModelFactory> viewModelFactoryProvider;
    /** The view-model factory under the section feeds' and the subscription screen's names. */
    public final Provider<ViewModelFactory> componentSource;
    /**
     * The same provider object as viewModelFactoryProvider, so it yields the one shared factory.
     */
    public final Provider<ViewModelFactory> commandProvider;
    /** The analytics service and the app configuration under the subscription screen's names. */
    public final Provider<AnalyticsService> eventSourceProvider;
    public final Provider<AppConfiguration> authProvider;
    public final Provider<request.SessionRequestHelper> sessionRequestHelperProvider;
    /** The context holder the order screen's date view model formats with. */
    public final Provider<app.context.ContextHolder> accountProvider;
    /** The modules the start-up wiring built the app component from (AppBootstrap: withModules). */
    public modules.ComponentModule cacheModule;
    public scheduling.SyncModule syncModule;
    public modules.ConnectivityModule connectivityModule;
    public app.setup.AppDependencies dependencies;
    /** The books catalog: none is served to this app, so the offline repository (books off). */
    public final Provider<app.catalog.BrazeCardsManager> brazeCardsManagerProvider;
    /**
     * Field initializers run before the constructor body, so these providers exist before
     * contextProvider is assigned. The offline repository is made on first get and then shared by
     * the search and publications hub view models and by openBookHelper.
     */
    public final Provider<app.library2.BooksRepository> booksRepositoryProvider = DoubleCheck.provider(app.library2.OfflineBooksRepository::new);
    /**
     * One cached ArticleSearchViewModel, passed to every SearchViewModel2 the map creates.
     */
    public final Provider<app.catalog.ArticleSearchViewModel> articleSearchProvider = DoubleCheck.provider(app.catalog.ArticleSearchViewModel::new);

    /** The article details' names of the graph's pieces (ArticleDetailsView): a new bundle catalog per view. */
    public final Provider<app.bundles.BundleCatalogLoader> bundleCatalog;
    /**
     * An alias of purchaseFlowProvider, so both names give the same ServiceSubjectCache.
     */
    public final Provider<ServiceSubjectCache> followRepository;
    public final Provider<session.SessionStore> sessionStore = DoubleCheck.provider(session.SessionStore::new);
    public final Provider<AutoTranslateStateMonitor> translationMonitor;

    /** The trial flow's sources (SubscriptionPresenter): the services, the plans on offer and the registration form. */
    public final Provider<ServiceManager> auditProvider = () -> getServiceManager().get();
    /**
     * Uncached: each get builds a new SubscriptionProvider over a new SubscriptionsRepository.
     * context() runs only then, which is why a field initializer can use it even though
     * contextProvider is assigned later.
     */
    public final Provider<billing.SubscriptionProvider> issueAccessProvider = () -> new billing.SubscriptionProvider(
            app.repositories.SubscriptionsRepository.create(context()));
    /**
     * Each get makes a new RegionsProvider.
     */
    public final Provider<billing.RegionsProvider> issueSource = billing.RegionsProvider::new;

    /** Opens a book of the catalog (the search results' book cells). */
    public app.openflow.OpenBookHelper openBookHelper() {
        // A new helper on every call, over the shared books repository and the cached
        // ServiceManager.
        return new app.openflow.OpenBookHelper(booksRepositoryProvider.get(), serviceManagerProvider.get());
    }

    public DaggerAppComponent(AppContextModule appModule, TextUtils2 profileModule, NavigationControllerHolder navigationModule,
                              ProviderPair appFramework, ContextFactory contextFactory) {
        this.appModule = appModule;
        this.profileModule = profileModule;
        this.navigationModule = navigationModule;
        this.appFramework = appFramework;
        this.contextFactory = contextFactory;
        // Assigned first because nearly every provider below reads the context.
        contextProvider = ContextProvider.create(appModule);
        // Reads contextProvider only on the first get. The cards manager and its card mapper are
        // then reused for the life of the graph.
        brazeCardsManagerProvider = DoubleCheck.provider(
                () -> new app.catalog.BrazeCardsManager(com.appboy.Appboy.getInstance(contextProvider.get()), new app.mappers.CardMapper()));
        // Configuration, account info and AppContext are each made once per graph from the
        // context.
        appConfigurationProvider = DoubleCheck.provider(() -> new AppConfiguration(contextProvider.get()));
        accountInfoProvider = DoubleCheck.provider(() -> new AccountInfo(contextProvider.get()));
        serverConfigProvider = DoubleCheck.provider(() -> new AppContext(contextProvider.get()));
        // The same provider object as serverConfigProvider, so both names give the one cached
        // AppContext.
        appContextProvider = serverConfigProvider;
        databaseHelperProvider = DoubleCheck.provider(() -> new DatabaseHelper(contextProvider.get()));
        // A lambda here may name only final providers already assigned above it, because of Java's
        // definite-assignment rule for blank finals. New providers therefore go after what they
        // use. This ServiceManager is built from the database helper, account info and
        // configuration, with a SubscriptionCache made once alongside it.
        serviceManagerProvider = DoubleCheck.provider(() -> new ServiceManager(contextProvider.get(), databaseHelperProvider.get(),
                accountInfoProvider.get(), appConfigurationProvider.get(), new SubscriptionCache()));
        userRepositoryProvider = DoubleCheck.provider(() -> new profile.UserRepository(serviceManagerProvider.get()));
        connectionCheckerProvider = DoubleCheck.provider(() -> new ConnectionChecker(appConfigurationProvider.get()));
        reachabilityMonitorProvider = DoubleCheck.provider(() -> new ReachabilityMonitor(connectionCheckerProvider.get(), serviceManagerProvider.get()));
        hotzoneControllerProvider = DoubleCheck.provider(() -> new HotzoneController(contextProvider.get(), serviceManagerProvider.get()));
        // hotzoneControllerProvider is passed as an object while the constructor runs, not read
        // later inside a lambda, so it must already be assigned. It is, just above.
        analyticsServiceProvider = DoubleCheck.provider(app.tracking.ProviderFactory.create(new app.di2.TrackerSetFactory(appModule, app.tracking.AnalyticsTrackerFactory.create(hotzoneControllerProvider))));
        // One reporter, made on first get.
        exceptionReporterProvider = DoubleCheck.provider(CrashlyticsExceptionReporter::new);
        customProfilesProvider = DoubleCheck.provider(() -> new AnalyticsTracker(contextProvider.get()));
        myLibraryCatalogProvider = DoubleCheck.provider(() -> new MyLibraryCatalog(serviceManagerProvider.get()));
        autoTranslationRepositoryProvider = DoubleCheck.provider(() -> new AutoTranslationRepository(appConfigurationProvider.get(),
                serverConfigProvider.get(), analyticsServiceProvider.get()));
        autoTranslateStateMonitorProvider = DoubleCheck.provider(() -> new AutoTranslateStateMonitor(reachabilityMonitorProvider.get(),
                hotzoneControllerProvider.get(), appConfigurationProvider.get(), autoTranslationRepositoryProvider.get()));
        userNotificationsProvider = DoubleCheck.provider(UserNotification::new);
        authorizationManagerProvider = DoubleCheck.provider(() -> new AuthorizationManager(serverConfigProvider.get(),
                accountInfoProvider.get(), serviceManagerProvider.get(), new app.publications.migration.MigrationContext()));
        collectionRepositoryProvider = DoubleCheck.provider(CollectionRepository::new);
        // Taken as is from the holder's static instance and not wrapped in DoubleCheck in this
        // class.
        commentThreadRepositoryProvider = app.offline.CommentRepositoryProvider.CommentRepositoryProviderHolder.instance;
        // The screen size is read twice on the first get, once for x and once for y. For example,
        // a 1080 by 1920 screen gives the chooser 1080 and 1920. DoubleCheck then keeps that
        // chooser, so the size is not read again.
        pageSizeChooserProvider = DoubleCheck.provider(() -> new PageSizeChooser(contextProvider.get(),
                DeviceUtils.getScreenSize(contextProvider.get()).x, DeviceUtils.getScreenSize(contextProvider.get()).y));
        layoutManagerProvider = pageSizeChooserProvider;
        // The deep-link handler gets the navigation controller from navigationModule on its first
        // get.
        deepLinkHandlerProvider = DoubleCheck.provider(() -> new DeepLinkHandler(appConfigurationProvider.get(),
                navigationModule.getNavigationController(), myLibraryCatalogProvider.get()));
        // Not cached: each get returns the analyticsSettings field of the one cached
        // AppConfiguration at that moment.
        analyticsSettingsProvider = () -> appConfigurationProvider.get().analyticsSettings;
        languageManagerProvider = DoubleCheck.provider(() -> new LanguageManager(contextProvider.get()));
        sessionManagerProvider = DoubleCheck.provider(() -> new SessionManager(serverConfigProvider.get()));
        resourceUrlDownloaderProvider = DoubleCheck.provider(() -> new ResourceUrlDownloader(contextProvider.get()));
        translationServiceProvider = DoubleCheck.provider(TranslationService::new);
        syncServiceProvider = userNotificationsProvider;
        newspaperProviderProvider = DoubleCheck.provider(NewspaperProvider::new);
        // Wraps the same cached DatabaseHelper that the ServiceManager holds.
        databaseProvider = DoubleCheck.provider(() -> new Database(databaseHelperProvider.get()));
        clientConfigRepositoryProvider = DoubleCheck.provider(() -> new ClientConfigRepository(contextProvider.get()));
        settingsRepositoryProvider = DoubleCheck.provider(() -> new SettingsRepository(serverConfigProvider.get()));
        // One cache per graph, also reachable as followRepository and handed to every bundle
        // catalog factory below.
        purchaseFlowProvider = DoubleCheck.provider(() -> new ServiceSubjectCache(contextProvider.get(), serviceManagerProvider.get()));
        bookProviderProvider = DoubleCheck.provider(le.BookProvider::new);
        libraryProviderProvider = DoubleCheck.provider(le.LibraryProvider::new);
        viewerProviderProvider = DoubleCheck.provider(le.ViewerProvider::new);
        networkManagerProvider = DoubleCheck.provider(ud.NetworkManager::new);
        personalizationSourceProvider = DoubleCheck.provider(tf.PersonalizationSource::new);
        // The view-model entries start here. Each SplashViewModel built reads the three cached
        // services.
        viewModels.put(SplashViewModel.class, () -> new SplashViewModel(appConfigurationProvider.get(),
                serverConfigProvider.get(), serviceManagerProvider.get()));
        userProfileRepositoryProvider = DoubleCheck.provider(profile.UserProfileRepository::new);
        viewModels.put(accounts2.ProfileViewModel.class, accounts2.ProfileViewModel::new);
        viewModels.put(app.premium.NewspaperInfoViewModel.class, app.premium.NewspaperInfoViewModel::new);
        // Receives the providers themselves, which are all assigned above. When they are called is
        // left to the provider class.
        viewModels.put(app.registration3.RegistrationPresenter.class, new app.registration3.RegistrationPresenterProvider(analyticsServiceProvider,
                appConfigurationProvider, accountInfoProvider, serverConfigProvider, serviceManagerProvider));
        // A constructor reference, so each get yields a new DeviceManagementViewModel.
        viewModels.put(app.devicemanagement.DeviceManagementViewModel.class, app.devicemanagement.DeviceManagementViewModel::new);
        // The local store hub's catalog state (the Home tab with a local store).
        viewModels.put(app.home2.CatalogStatusViewModel.class, app.home2.CatalogStatusViewModel::new);
        // Each PublicationViewModel gets a new BundleCatalogLoaderFactory over the context and
        // subject-cache providers, and the factory's result is cast to BundleCatalogLoader. A
        // result of any other type throws ClassCastException when the view model is built.
        viewModels.put(app.home2.PublicationViewModel.class, () -> new app.home2.PublicationViewModel(
                (app.bundles.BundleCatalogLoader) new app.bundles.BundleCatalogLoaderFactory(contextProvider, purchaseFlowProvider).get(),
                new app.core.ResourceReader(contextProvider.get()), appConfigurationProvider.get(), serviceManagerProvider.get()));
        // The publications hub; its Braze cards come from the one Appboy instance of the process.
        viewModels.put(app.home2.PublicationsHubViewModel.class, () -> new app.home2.PublicationsHubViewModel(appConfigurationProvider.get(),
                booksRepositoryProvider.get(), new app.core.ResourceReader(contextProvider.get()), new app.context.ContextHolder(contextProvider.get()),
                brazeCardsManagerProvider.get(), deepLinkHandlerProvider.get()));
        // Every SearchViewModel2 shares the cached article search view model and books repository,
        // with a new ResourceReader each time.
        viewModels.put(app.home2.SearchViewModel2.class, () -> new app.home2.SearchViewModel2(articleSearchProvider.get(),
                booksRepositoryProvider.get(), appConfigurationProvider.get(), new app.core.ResourceReader(contextProvider.get())));
        // The framework is picked once per view model from appFramework and the current
        // configuration, the same way advertisementFramework() picks it.
        viewModels.put(app.ixdadex.IxdaDexViewModel.class, () -> new app.ixdadex.IxdaDexViewModel(appConfigurationProvider.get(),
                serviceManagerProvider.get(), analyticsServiceProvider.get(),
                app.core.ReachabilityFactory.provideAppConfig(appFramework, appConfigurationProvider.get())));
        // The view models of the screens that took their factory from the feature components (the
        // section feeds, login, settings, auto-translation settings, collections, subscriptions).
        viewModels.put(app.homefeed2.FeedViewModel.class, () -> new app.homefeed2.FeedViewModel(appConfigurationProvider.get(),
                serverConfigProvider.get(), analyticsServiceProvider.get()));
        // No arguments, so each get yields a fresh ArticleViewModel.
        viewModels.put(app.seldaro.ArticleViewModel.class, app.seldaro.ArticleViewModel::new);
        // The flow routers' shared article state (FlowRouterFragment and its category, similar and article screens).
        viewModels.put(ui.controls.ArticleViewModel.class, () -> new ui.controls.ArticleViewModel(pageSizeChooserProvider.get(), appConfigurationProvider.get()));
        // Built from the cached client config repository, ServiceManager and AccountInfo.
        viewModels.put(app.login.AppViewModel.class, () -> new app.login.AppViewModel(clientConfigRepositoryProvider.get(),
                serviceManagerProvider.get(), accountInfoProvider.get()));
        viewModels.put(app.settings.autotranslate.AutoTranslateSettingsViewModel.class, () -> new app.settings.autotranslate.AutoTranslateSettingsViewModel(
                autoTranslationRepositoryProvider.get(), analyticsServiceProvider.get()));
        // Builds a SettingsViewModel_Factory on each creation and casts its get() result to
        // ViewModel. The hotzone and debug repositories are passed as providers that make a new
        // repository each time the factory calls them.
        viewModels.put(app.settings2.SettingsViewModel.class, () -> (ViewModel) new app.settings2.SettingsViewModel_Factory(settingsRepositoryProvider,
                analyticsServiceProvider, () -> new repository.HotzoneRepository(hotzoneControllerProvider.get()),
                () -> new repository.DebugRepository(serverConfigProvider.get())).get());
        // The home screen's hub and top-news feed (HomeFragment, MultipleRssHomeFragment).
        viewModels.put(app.feed.model.HubViewModel.class, () -> new app.feed.model.HubViewModel(new app.core.ResourceReader(contextProvider.get())));
        // The collection feed screen (CollectionFragment).
        viewModels.put(feed.model.CollectionViewModel.class, () -> new feed.model.CollectionViewModel(new app.core.ResourceReader(contextProvider.get())));
        // A new ResourceReader over the context for each CollectionsViewModel.
        viewModels.put(collections.CollectionsViewModel.class, () -> new collections.CollectionsViewModel(new app.core.ResourceReader(contextProvider.get())));
        // The loader comes from a new factory each time, while the subject cache is the graph's
        // one instance.
        viewModels.put(app.subscription2.SubscriptionViewModel.class, () -> new app.subscription2.SubscriptionViewModel(
                (app.bundles.BundleCatalogLoader) new app.bundles.BundleCatalogLoaderFactory(contextProvider, purchaseFlowProvider).get(),
                new app.core.ResourceReader(contextProvider.get()), purchaseFlowProvider.get()));
        // The payment options (PaymentOptionsFragment): the issue's products, the store (unpaid until a test says
        // otherwise), the trial check and the in-app purchase requests against the content server.
        viewModels.put(app.premium.PaymentViewModel.class, () -> new app.premium.PaymentViewModel(new app.repositories.IssueRepository(),
                app.repositories.SubscriptionsRepository.create(contextProvider.get()), userProfileRepositoryProvider.get(),
                new app.billing.BillingService(contextProvider.get()), new app.content.TrialEligibilityLoader(serviceManagerProvider.get()),
                appConfigurationProvider.get(), new app.purchase2.InAppPurchaseRequests(new app.network.RequestHelper(contextProvider.get(),
                        path -> app.content.NdRequest.resolveServerUrl(null), null, null, null, null, java.util.Locale.getDefault(),
                        contextProvider.get().getPackageName(), null)),
                new app.core.ResourceReader(contextProvider.get()), appContextProvider.get()));
        // The auto-delivery list of an account (IxnoTorFragment).
        viewModels.put(app.subscriptions.SubscriptionsViewModel.class, () -> new app.subscriptions.SubscriptionsViewModel(
                new app.core.ResourceReader(contextProvider.get())));
        // A filter's publication list and a publication's page.
        viewModels.put(viewmodel.PublicationsListViewModel.class, viewmodel.PublicationsListViewModel::new);
        viewModels.put(app.home2.PublicationViewModel.class, () -> new app.home2.PublicationViewModel(
                (app.bundles.BundleCatalogLoader) new app.bundles.BundleCatalogLoaderFactory(contextProvider, purchaseFlowProvider).get(),
                new app.core.ResourceReader(contextProvider.get()), appConfigurationProvider.get(), serviceManagerProvider.get()));
        // One factory for the whole graph, made on first get from the viewModels map. The factory
        // getters, the inject methods and the componentSource and commandProvider aliases all
        // return this same instance.
        viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModels));
        componentSource = viewModelFactoryProvider;
        commandProvider = viewModelFactoryProvider;
        eventSourceProvider = analyticsServiceProvider;
        authProvider = appConfigurationProvider;
        // One SessionRequestHelper, made on first get.
        sessionRequestHelperProvider = DoubleCheck.provider(request.SessionRequestHelper::new);
        // Uncached: each get wraps the context in a new ContextHolder.
        accountProvider = () -> new app.context.ContextHolder(contextProvider.get());
        bundleCatalog = () -> (app.bundles.BundleCatalogLoader) new app.bundles.BundleCatalogLoaderFactory(contextProvider, purchaseFlowProvider).get();
        followRepository = purchaseFlowProvider;
        // An alias, so both names give the same AutoTranslateStateMonitor.
        translationMonitor = autoTranslateStateMonitorProvider;
    }

    /** The ad frameworks (banner and secondary) the screens pick from. */
    public ProviderPair getAdvertisementModule() {
        // The ProviderPair given to the constructor, unchanged.
        return appFramework;
    }

    /** The app configuration (as the article pager reads it). */
    public Provider<AppConfiguration> getRemoteConfig() {
        // The same provider object as appConfigurationProvider and authProvider.
        return appConfigurationProvider;
    }

    /** The app's context (for the providers that are built before the constructor's body runs). */
    private Context context() {
        return contextProvider.get();
    }

    public Provider<ServiceManager> getServiceManager() {
        // Returns the provider itself, so callers choose when to call get(). The first call
        // creates the ServiceManager.
        return serviceManagerProvider;
    }

    public Provider<AnalyticsService> getAnalytics() {
        // The provider, not the instance, of the one cached analytics service.
        return analyticsServiceProvider;
    }

    @Override
    public void inject(app.premium.PremiumConfirmationFragment fragment) {
        // Receives the single shared factory.
        fragment.viewModelProvider = viewModelFactoryProvider.get();
    }

    /** Fills Main's @Inject fields. */
    @Override
    public void inject(Main main) {
        // Each field gets the graph's cached instance, so Main shares them with every other user
        // of this component. connectivityChecker receives the AccountInfo and userSettings
        // receives the AppContext.
        main.viewModelProvider = viewModelFactoryProvider.get();
        main.sessionManager = sessionManagerProvider.get();
        main.userSettings = serverConfigProvider.get();
        main.appConfiguration = appConfigurationProvider.get();
        main.deepLinking = deepLinkHandlerProvider.get();
        main.analyticsTracker = analyticsServiceProvider.get();
        main.serviceManager = serviceManagerProvider.get();
        main.languageManager = languageManagerProvider.get();
        main.connectivityChecker = accountInfoProvider.get();
        main.myLibraryCatalog = myLibraryCatalogProvider.get();
        main.userProfileRepository = userProfileRepositoryProvider.get();
        main.resourceUrlDownloader = resourceUrlDownloaderProvider.get();
    }

    /**
     * The app component that the start-up wiring builds last: this graph, given the modules of its
     * builder (the shared ones it already has are the container's own).
     */
    public DaggerAppComponent withModules(TextUtils2 appModule, modules.ComponentModule cacheModule, ProviderPair networkModule,
                                          AppContextModule deviceModule, NavigationControllerHolder storageModule,
                                          scheduling.SyncModule syncModule, modules.ConnectivityModule connectivityModule,
                                          app.setup.AppDependencies dependencies) {
        // The fields are mutable and set after construction, so a second call overwrites them. The
        // other four arguments are not stored. Returning this means callers holding either
        // reference see the same providers.
        this.cacheModule = cacheModule;
        this.syncModule = syncModule;
        this.connectivityModule = connectivityModule;
        this.dependencies = dependencies;
        return this;
    }

    /** The screens' view-model factory (the section feeds, the home screen). */
    public ViewModelFactory viewModelFactory() {
        // All three factory getters return the one cached ViewModelFactory.
        return viewModelFactoryProvider.get();
    }

    public ViewModelFactory getViewModelsFactory() {
        return viewModelFactoryProvider.get();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
        return viewModelFactoryProvider.get();
    }

    /** The view-model factory's provider under the name the multi-RSS home reads. */
    public Provider<ViewModelFactory> getLoginProvider() {
        // The provider rather than the factory, and its get() yields that same cached factory.
        return viewModelFactoryProvider;
    }

    public Provider<app.context.ContextHolder> getAccountProvider() {
        return accountProvider;
    }

    /** The ads of the screens (home, multi-RSS home), built from the configuration when asked for. */
    public app.ads2.AdsRepository adsRepository() {
        // Two calls give two repositories, each built over the cached context, configuration and
        // ServiceManager.
        return new app.ads2.AdsRepository(contextProvider.get(), appConfigurationProvider.get(), serviceManagerProvider.get());
    }

    public app.ads2.AdsRepository createDataLoader() {
        // Another name for adsRepository(), and likewise a new repository on each call.
        return adsRepository();
    }

    /** The configured advertisement framework (banner or secondary), resolved at call time. */
    public advertising.AdvertisementFramework advertisementFramework() {
        // ReachabilityFactory chooses between the pair's frameworks using the cached
        // configuration. Nothing is stored, so each call chooses again.
        return app.core.ReachabilityFactory.provideAppConfig(appFramework, appConfigurationProvider.get());
    }

    public advertising.AdvertisementFramework createSupportService() {
        return advertisementFramework();
    }

    public Provider<advertising.AdvertisementFramework> getAdvertisementViewBuilderProvider() {
        // A method reference, so each get() runs the choice again and no framework is cached.
        return this::advertisementFramework;
    }

    /** A new library view model on every call (the library screens). */
    public app.library.MyLibraryViewModel myLibraryViewModel() {
        // The new view model shares the cached library catalog and ServiceManager.
        return new app.library.MyLibraryViewModel(myLibraryCatalogProvider.get(), serviceManagerProvider.get());
    }

    public void inject(app.login.LoginFragment fragment) {
        fragment.viewModelProvider = viewModelFactoryProvider.get();
    }

    public void inject(app.settings.autotranslate.AutoTranslateSettingsFragment fragment) {
        fragment.viewModelProvider = viewModelFactoryProvider.get();
    }

    /** A partner web content slot gets the configured advertisement framework. */
    @Override
    public void inject(android.view.View view) {
        // Any other kind of view is left untouched. Each matching view gets a framework chosen
        // afresh at injection time.
        if (view instanceof com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout) {
            com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout_MembersInjector.injectAdvertisementFramework(
                    (com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout) view, advertisementFramework());
        }
    }
}
