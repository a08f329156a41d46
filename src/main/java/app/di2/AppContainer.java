/*
 * Builds and holds the process-wide object graph. The constructor first sets up file logging,
 * crash and Rx error handling, the storage and connectivity receivers, server selection and the
 * TLS provider. It then creates the root Dagger component and a service component and copies their
 * services into fields. getOrCreate makes the single instance under the class lock and starts the
 * app with it; getInstance and get return it afterwards, or null before that. Most services sit
 * behind Dagger Lazy wrappers and are created on the first getter call, and the many same-typed
 * fields and getters are further names for those same objects.
 */
package app.di2;

import app.util.AnalyticsModule;
import app.util.BuilderPreconditions;
import app.util.ContextFactory;
import app.util.ContextModule;
import app.util.PublicationsModule;
import app.util.StreamUtils;

import app.translation.TranslationService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.security.ProviderInstaller;


import app.autotranslate.AutoTranslateStateMonitor;

import dagger.Lazy;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsTracker;

import ui.transitions.FragmentFactory;
import ui.transitions.TransitionHelper;

import dagger.internal.DoubleCheck;

import device.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

import app.article.media.TrackerSink;

import app.server.ServerManager;

import g2.SearchModule;

import com.google.android.instantapps.InstantApps;

import catalog.EventSubscriptions;
import catalog.SessionEventHandler;
import catalog.UserEventHandler;

import app.logging.FileLogTree;

import app.deeplink.DeepLinkHandler;

import app.seltanix.scroll.PageSizeChooser;

import app.rx.ErrorHandlers;

import app.download.MyLibraryCatalog;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import text.TextUtils2;

import le.BookProvider;
import le.LibraryProvider;
import database.NewspaperProvider;
import le.ViewerProvider;

import lk.DefaultFramework;

import io.reactivex.plugins.RxJavaPlugins;

import config.AccountInfo;
import config.AppConfiguration.AnalyticsSettings;
import config.AppConfiguration;
import config.AppContext;
import repository.SettingsRepository;

import app.content.NdRequest;

import app.crash.ExceptionReporter;

import io.reactivex.schedulers.Schedulers;

import app.callbacks3.BaseActivity;

import io.reactivex.subjects.PublishSubject;

import app.download3.DownloadController;

import app.offline.CollectionRepository;

import app.core.AppStarter;
import app.core.ConnectivityReceiver;
import app.core.StorageUtils;
import app.core.DatabaseHelper;
import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.core.StorageStateReceiver;
import app.core.UserNotification;

import events.SessionEvent;
import events.UserEvent;

import app.ads2.AdsRepository;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import app.util.StringUtils;

import app.tracking.AnalyticsService;

import app.util.CollectionUtils;

import tf.PersonalizationSource;

import io.reactivex.disposables.CompositeDisposable;

import ud.NetworkManager;

import logging.Logger2;

import bus.EventBus;

import callbacks.HotzoneController;

import app.search4.Database;

import app.auth.register.AuthorizationManager;

import app.library2.ClientConfigRepository;
import app.library2.ServiceSubjectCache;
import app.openflow.PurchaseFlow;

import app.publications.migration.MergeStrategy;
import app.publications.migration.MigratingPublicationLoader;

public final class AppContainer {
    /**
     * The one container of the process, null until getOrCreate has finished constructing it; it
     * holds Contexts, which the lint suppression covers.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static AppContainer instance;
    public AdsRepository adsRepository;
    /** The partner web content slots' address builder (partner builds; AppBootstrap sets it). */
    public com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender trackerSink;
    /** The ads repository as the start-up wiring (AppBootstrap) sets it; adsRepository and adRepository are the same one. */
    public AdsRepository analyticsRegistry;
    public AdsRepository adRepository;
    public TransitionHelper transitionHelper;
    public DownloadController downloadController;
    public SearchModule searchModule;
    /**
     * One list shared by three fields (accountSettingsMigrations and services refer to it), so an
     * add through any of the names is seen through all; the constructor adds a merging migration
     * loader.
     */
    public ArrayList publicationLoaders = new ArrayList<>();
    /** The user's profile per service (the catalog's filter buttons read the registered country). */
    public final javax.inject.Provider<userdata.IUserDataResolver> userDataResolverProvider =
            dagger.internal.DoubleCheck.provider(userdata.UserDataResolver::new);
    /** The publication migrations under the name the migration context reads (the same list). */
    public final ArrayList accountSettingsMigrations = publicationLoaders;
    public TrackerSink retryLogic = new StreamUtils();
    public AppContextModule appModule;
    public ContextFactory contextModuleHolder;
    public TextUtils2 profileModule;
    public NavigationControllerHolder navigationModule;
    public AnalyticsModule analyticsModule;
    public ProviderPair appFramework;
    public app.di4.DaggerAppComponent appComponent;
    /** The image size settings of the article screens (the root component's page size chooser). */
    public final javax.inject.Provider<app.seltanix.scroll.PageSizeChooser> mediaProvider = () -> appComponent.pageSizeChooserProvider.get();
    public Context context;
    /**
     * The Lazy fields are filled by DoubleCheck.lazy in the constructor. Nothing is created until
     * the first get(), which then caches the instance for all later calls.
     */
    private Lazy<AccountInfo> accountInfo;
    public DatabaseHelper databaseHelper;
    private Lazy<MyLibraryCatalog> myLibraryCatalog;
    public Lazy<TranslationService> translationService;
    private Lazy<UserNotification> syncService;
    private Lazy<AppConfiguration> appConfiguration;
    public Lazy<BookProvider> bookProvider;
    public Lazy<LibraryProvider> libraryProvider;
    public Lazy<NewspaperProvider> newspaperProvider;
    public Lazy<ViewerProvider> viewerProvider;
    public Lazy<Database> database;
    /**
     * Resolved eagerly in the constructor. AnalyticsProvider reads this field directly through
     * getInstance, so it must be set before anything asks that provider.
     */
    public AnalyticsService analyticsTracker;
    /** The library screen's name of the tracker (its default and collection screens, refresh). */
    public AnalyticsService libraryController;
    public ExceptionReporter exceptionReporter;
    /** The books' state (the book flows' error handler reports the downloading limit to it). */
    public final app.books.BookService bookService = new app.books.BookService();
    public Lazy<AnalyticsTracker> customProfiles;
    public Lazy<NetworkManager> networkManager;
    public Lazy<HotzoneController> hotzoneController;
    public AutoTranslateStateMonitor autoTranslateStateMonitor;

    /** The reading settings of the article screens (auto-translation: getPageMetrics()). */
    public AutoTranslateStateMonitor getReadingComponent() {
        return autoTranslateStateMonitor;
    }
    /**
     * Resolved eagerly. Its preferences hold the sort type setting that getNewspaperSortType
     * reads.
     */
    public AppContext serverConfig;
    private Lazy<ServiceManager> serviceManager;
    public Lazy<UserNotification> userNotifications;
    public Lazy<AuthorizationManager> authorizationManager;
    public CollectionRepository collectionRepository;
    public Lazy<PersonalizationSource> personalizationSource;
    public Lazy<PageSizeChooser> pageSizeChooser;
    /**
     * Resolved eagerly and handed to every OrderHelper that createScreenLauncher builds;
     * getAdsProvider returns the same object.
     */
    public ServiceSubjectCache purchaseFlow;
    public Lazy<ClientConfigRepository> clientConfigRepository;
    public Lazy<SettingsRepository> settingsRepository;
    public Lazy<AnalyticsSettings> analyticsSettings;
    public Lazy<DeepLinkHandler> deepLinkHandler;
    public Context appContext;
    public Context applicationContext;
    public AnalyticsService trackerProvider;
    public AnalyticsService analytics;
    public AnalyticsService analyticsService;
    /** The trackers of the subscription prompts (free-trial screen). */
    public AnalyticsService subscriptionPrompts;
    /** The analytics service under the names of the hub's pager and the article page cells. */
    public AnalyticsService tracker;
    public AnalyticsService externalTrackerProvider;
    /** How the issue's playable regions (video, audio) are handed to the page (app.issue.MediaItem, PagesFileWriter). */
    public final app.issue.PlayableConfiguration adConfiguration = new app.issue.PlayableConfiguration();
    public DatabaseHelper networkProvider;
    /** The documents whose download is under way (DocumentItem adds one when it starts, removes it when done). */
    public final java.util.Set<Object> pressProvider = java.util.concurrent.ConcurrentHashMap.newKeySet();
    public DatabaseHelper databaseManager;
    public DatabaseHelper dbHelper;
    public DatabaseHelper serviceProvider;
    public AutoTranslateStateMonitor preferenceProvider;
    public AutoTranslateStateMonitor translationComponent;
    public AutoTranslateStateMonitor translationController;
    public AppContext userSettings;
    public ExceptionReporter crashReporter;
    public AccountInfo appInfo;
    public AccountInfo deviceInfo;
    public AccountInfo sharedPrefsProvider;
    /** The navigation bar (a NavBarController); set by the start-up wiring (AppBootstrap). */
    public ui.transitions.NavBar dataComponent;
    /** The publication loaders under the start-up wiring's name (the same list; AppBootstrap adds one). */
    public final ArrayList services = publicationLoaders;
    /** The modules under the start-up wiring's names: the app context module, the context module, an empty cache module. */
    public AppContextModule deviceModule;
    public ContextFactory legacyModule;
    public final modules.ComponentModule cacheModule = new modules.ComponentModule();
    /** The account info under the start-up wiring's name. */
    public AccountInfo generalInfo;
    /** The root graph under the start-up wiring's name for the core graph (the same component). */
    public app.di4.DaggerAppComponent coreGraph;
    /** The client settings of the current service, which AppBootstrap subscribes to their updates. */
    public final javax.inject.Provider<config.ConfigSource> configSourceProvider = dagger.internal.DoubleCheck.provider(config.ConfigSource::new);
    /** The activities' fragment factory and the resource reader; set by the start-up wiring (AppBootstrap). */
    public fragments.FragmentFactory2 fragmentFactory;
    public app.core.ResourceReader resourceProvider;

    /**
     * The steps depend on their order. appName is set before storage and preferences read it, and
     * both components exist before the fields and the static holders are filled from them. Many
     * statics are overwritten here, so a further construction would replace what the previous one
     * set.
     */
    public AppContainer(Context context, ProviderPair providerPair) {
        // Planted first, ahead of every step below that logs through Logger2.
        FileLogTree fileLogTree = new FileLogTree(context);
        Logger2.instance.plant(fileLogTree);
        // The previous default handler is kept and handed to the wrapper, which puts it back and
        // passes the throwable on after logging.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new LoggingUncaughtExceptionHandler(defaultUncaughtExceptionHandler));
        // Rx errors that can't be delivered to a subscriber go to ErrorHandlers.INSTANCE instead
        // of RxJava's default handling.
        RxJavaPlugins.setErrorHandler(ErrorHandlers.INSTANCE);
        Intrinsics.checkNotNullParameter(context, "context");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        // Smart-edition builds take their app name from the package name
        List split = StringUtils.split(packageName, new String[]{"."}, 0, 6);
        boolean smartEdition = context.getResources().getBoolean(R.bool.smart_edition);
        String appName = "PressReader";
        // Worked example: with smart_edition set, segments [com, x, y, smartEdition] give "y" and [com, x]
        // give "x". Without the flag, the default name stays.
        if (smartEdition && split.size() > 2) {
            appName = (String) split.get(2);
        } else if (smartEdition) {
            appName = (String) CollectionUtils.last(split);
        }
        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        // AppConfiguration.appName is static and is read below as the storage directory name and
        // as the shared-preferences file name, so it must be set before those steps.
        AppConfiguration.appName = appName;
        // The main-thread Handler is created only if none exists yet, so a Handler already set
        // elsewhere is kept.
        if (DeviceUtils.mainHandler == null) {
            DeviceUtils.mainHandler = new Handler(Looper.getMainLooper());
        }
        StorageUtils.context = context;
        StorageUtils.receiver = new StorageStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addDataScheme("file");
        // A failed registration is only logged at debug level under the DataStorage tag; start-up
        // carries on without the storage receiver.
        try {
            context.registerReceiver(StorageUtils.receiver, intentFilter);
        } catch (Exception e) {
            Logger2.Delegate logger = Logger2.instance;
            logger.tag("DataStorage");
            logger.debug(e);
        }
        // Called directly once, whether or not the registration above succeeded.
        StorageUtils.onStorageStateChanged();
        StorageUtils.dirName = AppConfiguration.appName;
        DeviceUtils.initialize(context);
        NetworkUtils.connectionState = PublishSubject.create();
        NetworkUtils.connected = context.getResources().getBoolean(R.bool.offline_mode);
        NetworkUtils.appContext = context;
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered without a try/catch. An exception here propagates out of the constructor, and
        // getOrCreate then leaves instance null.
        context.registerReceiver(new ConnectivityReceiver(), connectivityFilter);
        ServerManager serverManager = NdRequest.serverManager;
        NdRequest.isInstantApp = InstantApps.isInstantApp(context);
        // Server paths selectable by mode name
        HashMap<String, String> serverUrls = NdRequest.serverUrls;
        serverUrls.put("Productive", context.getString(R.string.server_path));
        serverUrls.put("test/dq", "test/dq/services");
        serverUrls.put("test/devuser", "test/devuser-dq/services");
        serverUrls.put("test/qa", "test/qa/services");
        // Productive is the default key; the stored mode replaces it only when the debug_mode flag
        // is true. Example: debug_mode true and debug_mode.server_mode set to test/qa give the key
        // test/qa, which maps to test/qa/services. debug_mode true with no stored mode keeps
        // Productive.
        NdRequest.currentServerKey = "Productive";
        // The preferences file is named after appName, so a different derived app name reads a
        // different file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("debug_mode", false)) {
            NdRequest.currentServerKey = sharedPreferences.getString("debug_mode.server_mode", "Productive");
        }
        // SSLContext.getInstance throws NoSuchAlgorithmException when no installed provider offers
        // TLS. Only then is the Play services security provider installed, and a failure there is
        // logged as a warning and ignored.
        boolean tlsAvailable = false;
        try {
            SSLContext.getInstance("TLS");
            tlsAvailable = true;
        } catch (NoSuchAlgorithmException e) {
            Logger2.logException(e);
        }
        if (!tlsAvailable) {
            try {
                ProviderInstaller.installIfNeeded(context);
            } catch (Exception e2) {
                Logger2.Delegate logger = Logger2.instance;
                logger.tag("ProviderInstaller");
                logger.warn(e2);
            }
        }
        // User and session events from the shared bus are handled on the io scheduler. The
        // subscriptions go into the static EventSubscriptions.disposables, so a second container
        // would subscribe both handlers a second time.
        CompositeDisposable disposables = EventSubscriptions.disposables;
        Flowable userEvents = EventBus.bus.listen(UserEvent.class);
        Scheduler scheduler = Schedulers.io();
        disposables.add(userEvents.observeOn(scheduler).subscribe(UserEventHandler.INSTANCE));
        disposables.add(EventBus.bus.listen(SessionEvent.class).observeOn(scheduler).subscribe(SessionEventHandler.INSTANCE));
        // The chained assignment keeps the app context module both in the field and in a local
        // that both builders below use.
        AppContextModule appContextModule = this.appModule = new AppContextModule(context);
        this.contextModuleHolder = new ContextFactory();
        this.profileModule = new TextUtils2();
        NavigationControllerHolder navigationControllerHolder = new NavigationControllerHolder();
        this.navigationModule = navigationControllerHolder;
        this.analyticsModule = new AnalyticsModule();
        this.appFramework = providerPair;
        // The root component builder gets the same module objects that this container stores in
        // its fields, so the component and the container share them; each one is null-checked
        // before it is set.
        AppComponentBuilder appComponentBuilder = new AppComponentBuilder();
        appComponentBuilder.appModule = appContextModule;
        Objects.requireNonNull(navigationControllerHolder);
        appComponentBuilder.navigationModule = navigationControllerHolder;
        ContextFactory contextFactory = this.contextModuleHolder;
        Objects.requireNonNull(contextFactory);
        appComponentBuilder.contextFactory = contextFactory;
        TextUtils2 textUtils2 = this.profileModule;
        Objects.requireNonNull(textUtils2);
        appComponentBuilder.profileModule = textUtils2;
        ProviderPair framework = this.appFramework;
        Objects.requireNonNull(framework);
        appComponentBuilder.appFramework = framework;
        // requireSet is applied to the two modules the builder has no default for; the other three
        // get fresh instances when left null.
        BuilderPreconditions.requireSet(appComponentBuilder.appModule, AppContextModule.class);
        if (appComponentBuilder.profileModule == null) {
            appComponentBuilder.profileModule = new TextUtils2();
        }
        if (appComponentBuilder.navigationModule == null) {
            appComponentBuilder.navigationModule = new NavigationControllerHolder();
        }
        BuilderPreconditions.requireSet(appComponentBuilder.appFramework, ProviderPair.class);
        if (appComponentBuilder.contextFactory == null) {
            appComponentBuilder.contextFactory = new ContextFactory();
        }
        AppContextModule componentModule = appComponentBuilder.appModule;
        app.di4.DaggerAppComponent component = new app.di4.DaggerAppComponent(componentModule, appComponentBuilder.profileModule, appComponentBuilder.navigationModule, appComponentBuilder.appFramework, appComponentBuilder.contextFactory);
        this.appComponent = component;
        // The module holds the constructor's context, so context, appContext and
        // applicationContext all end up as that same object.
        this.context = ContextProvider.provideContext(componentModule);
        // Fields assigned from provider.get() are resolved right here during construction. Fields
        // wrapped with DoubleCheck.lazy wait for their first use, so their dependencies are built
        // later, on whichever thread asks first.
        this.accountInfo = DoubleCheck.lazy(component.accountInfoProvider);
        this.databaseHelper = component.databaseHelperProvider.get();
        this.myLibraryCatalog = DoubleCheck.lazy(component.myLibraryCatalogProvider);
        this.translationService = DoubleCheck.lazy(component.translationServiceProvider);
        this.syncService = DoubleCheck.lazy(component.syncServiceProvider);
        this.appConfiguration = DoubleCheck.lazy(component.appConfigurationProvider);
        this.bookProvider = DoubleCheck.lazy(component.bookProviderProvider);
        this.libraryProvider = DoubleCheck.lazy(component.libraryProviderProvider);
        this.newspaperProvider = DoubleCheck.lazy(component.newspaperProviderProvider);
        this.viewerProvider = DoubleCheck.lazy(component.viewerProviderProvider);
        this.database = DoubleCheck.lazy(component.databaseProvider);
        this.analyticsTracker = component.analyticsServiceProvider.get();
        this.exceptionReporter = component.exceptionReporterProvider.get();
        this.customProfiles = DoubleCheck.lazy(component.customProfilesProvider);
        this.networkManager = DoubleCheck.lazy(component.networkManagerProvider);
        this.hotzoneController = DoubleCheck.lazy(component.hotzoneControllerProvider);
        this.autoTranslateStateMonitor = component.autoTranslateStateMonitorProvider.get();
        this.serverConfig = component.serverConfigProvider.get();
        this.serviceManager = DoubleCheck.lazy(component.serviceManagerProvider);
        this.userNotifications = DoubleCheck.lazy(component.userNotificationsProvider);
        this.authorizationManager = DoubleCheck.lazy(component.authorizationManagerProvider);
        this.collectionRepository = component.collectionRepositoryProvider.get();
        this.personalizationSource = DoubleCheck.lazy(component.personalizationSourceProvider);
        this.pageSizeChooser = DoubleCheck.lazy(component.pageSizeChooserProvider);
        this.purchaseFlow = component.purchaseFlowProvider.get();
        this.clientConfigRepository = DoubleCheck.lazy(component.clientConfigRepositoryProvider);
        this.settingsRepository = DoubleCheck.lazy(component.settingsRepositoryProvider);
        this.analyticsSettings = DoubleCheck.lazy(component.analyticsSettingsProvider);
        this.deepLinkHandler = DoubleCheck.lazy(component.deepLinkHandlerProvider);
        // Only appModule is set on the service component builder; the other modules are checked
        // for null here but not passed on. Its profileModule and storeModule start null, so a
        // fresh PublicationsModule and ContextModule are always made.
        ComponentBuilder componentBuilder = new ComponentBuilder();
        Objects.requireNonNull(this.profileModule);
        AppContextModule builderModule = this.appModule;
        Objects.requireNonNull(builderModule);
        componentBuilder.appModule = builderModule;
        Objects.requireNonNull(this.navigationModule);
        Objects.requireNonNull(this.contextModuleHolder);
        Objects.requireNonNull(this.analyticsModule);
        Objects.requireNonNull(this.appFramework);
        BuilderPreconditions.requireSet(componentBuilder.appModule, AppContextModule.class);
        if (componentBuilder.profileModule == null) {
            componentBuilder.profileModule = new PublicationsModule();
        }
        if (componentBuilder.storeModule == null) {
            componentBuilder.storeModule = new ContextModule();
        }
        // The service component is stored statically on AnalyticsModule, not in a field of this
        // container.
        AnalyticsModule.serviceComponent = new ServiceComponent(componentBuilder.appModule, componentBuilder.profileModule, componentBuilder.storeModule);
        this.publicationLoaders.add(new MigratingPublicationLoader(MergeStrategy.Merge));

        // The root component also injects the activities (ComponentHolder).
        app.di3.Component.ComponentHolder.component = component;
        // ... and is the component the screens of the publications hub read (ComponentAccessor).
        Component.ComponentAccessor.instance = component;
        // Names under which the screens reach the services resolved above.
        this.appContext = context;
        this.applicationContext = context;
        // These names alias objects resolved above and are copied once, so later reassigning one
        // field does not change the others.
        this.trackerProvider = this.analytics = this.analyticsService = this.subscriptionPrompts = this.analyticsTracker;
        this.tracker = this.externalTrackerProvider = this.analyticsTracker;
        this.libraryController = this.analyticsTracker;
        this.networkProvider = this.databaseManager = this.dbHelper = this.serviceProvider = this.databaseHelper;
        this.preferenceProvider = this.translationComponent = this.translationController = this.autoTranslateStateMonitor;
        this.userSettings = this.serverConfig;
        this.crashReporter = this.exceptionReporter;
        // Calling get() here makes the lazy account info resolve during construction instead of on
        // first use.
        this.appInfo = this.deviceInfo = this.sharedPrefsProvider = this.accountInfo.get();
        this.generalInfo = this.appInfo;
        this.deviceModule = this.appModule;
        this.legacyModule = this.contextModuleHolder;
        this.coreGraph = this.appComponent;
        // The library's downloads go through the bound DownloadService.
        this.downloadController = new app.download3.DownloadClient(context);
    }

    /**
     * The static synchronized method and the inner block both lock AppContainer.class, so
     * concurrent first calls construct only one container. The arguments matter only on the first
     * call; later calls return the existing instance. instance is assigned before AppStarter.start
     * runs, so code started there already sees it through getInstance. If the constructor throws,
     * instance stays null and the next call tries again.
     */
    public static synchronized AppContainer getOrCreate(Context context, ProviderPair providerPair) {
        AppContainer appContainer;
        synchronized (AppContainer.class) {
            if (instance == null) {
                instance = new AppContainer(context, providerPair);
                AppStarter.start(instance);
            }
            appContainer = instance;
        }
        return appContainer;
    }

    /**
     * Makes a new OrderHelper on every call and forces the lazy newspaper provider, hotzone
     * controller, configuration, library catalog, sync service and client config repository to
     * resolve. The custom profiles manager is deferred: the supplier builds a new one from the
     * cached tracker each time it is invoked.
     */
    public final OrderHelper createScreenLauncher(Activity activity) {
        return new OrderHelper(activity, getNewspaperProvider(), this.hotzoneController.get(), this.appConfiguration.get(), this.myLibraryCatalog.get(), this.navigationModule.getNavigationController(), this.syncService.get(), this.analyticsTracker, () -> new com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesManager(this.customProfiles.get()), getClientConfigRepository(), this.purchaseFlow);
    }

    /**
     * Returns null until getOrCreate has finished constructing the container, so a caller that
     * dereferences it earlier, such as AnalyticsProvider.provideAnalyticsTracker, throws.
     */
    public static synchronized AppContainer getInstance() {
        AppContainer appContainer;
        synchronized (AppContainer.class) {
            appContainer = instance;
        }
        return appContainer;
    }

    /**
     * Pairs two DefaultFramework instances; when the container already exists, getOrCreate ignores
     * this pair and returns the existing container.
     */
    public static synchronized AppContainer createWithDefaults(Context context) {
        AppContainer orCreate;
        synchronized (AppContainer.class) {
            orCreate = getOrCreate(context, new ProviderPair(new DefaultFramework(), new DefaultFramework()));
        }
        return orCreate;
    }

    /**
     * Like the other lazy getters, the first call creates and caches the object, and later calls
     * return the same instance.
     */
    public final AppConfiguration getAppConfiguration() {
        return this.appConfiguration.get();
    }

    public final SettingsRepository getSettingsRepository() {
        return this.settingsRepository.get();
    }

    public final ClientConfigRepository getClientConfigRepository() {
        return this.clientConfigRepository.get();
    }

    public final AnalyticsTracker getCustomProfiles() {
        return this.customProfiles.get();
    }

    public final AuthorizationManager getAuthorizationManager() {
        return this.authorizationManager.get();
    }

    public final HotzoneController getHotzoneController() {
        return this.hotzoneController.get();
    }

    public final MyLibraryCatalog getMyLibraryCatalog() {
        return this.myLibraryCatalog.get();
    }

    /**
     * Asks the navigation module on each call instead of caching the result; the many
     * FragmentFactory getters below all come back here.
     */
    public final FragmentFactory getNavigationController() {
        return this.navigationModule.getNavigationController();
    }

    public final NewspaperProvider getNewspaperProvider() {
        return this.newspaperProvider.get();
    }

    public final LibraryProvider getLibraryProvider() {
        return this.libraryProvider.get();
    }

    public final BookProvider getBookProvider() {
        return this.bookProvider.get();
    }

    /**
     * Unlike createScreenLauncher, it passes the Lazy wrappers of the sync service and the library
     * catalog themselves, so those resolve only when the flow calls get(); it also builds a fresh
     * OrderHelper on each call.
     */
    public final PurchaseFlow createPageViewer(BaseActivity baseActivity) {
        return new PurchaseFlow(baseActivity, createScreenLauncher(baseActivity), this.navigationModule.getNavigationController(), this.syncService, this.myLibraryCatalog);
    }

    public final NetworkManager getNetworkManager() {
        return this.networkManager.get();
    }

    public final TranslationService getTranslationService() {
        return this.translationService.get();
    }

    public final Database getDatabase() {
        return this.database.get();
    }

    /** The app's connection changes (true: connected), on the main thread; screens refresh on them. */
    public final io.reactivex.Observable<Boolean> updates() {
        return NetworkUtils.instance.connectionChanges().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public final ServiceManager getServiceManager() {
        return this.serviceManager.get();
    }

    public final UserNotification getUserNotifications() {
        return this.userNotifications.get();
    }

    /**
     * getUserNotifications and getSyncService return different Lazy fields of the same
     * UserNotification type, resolved from separate component providers.
     */
    public final UserNotification getSyncService() {
        return this.syncService.get();
    }

    /**
     * Already resolved in the constructor, so this returns the same object as appInfo, deviceInfo,
     * sharedPrefsProvider and generalInfo.
     */
    public final AccountInfo getAccountInfo() {
        return this.accountInfo.get();
    }

    public static AppContainer get() {
        return getInstance();
    }

    /**
     * getServerConfig, getAppContext, getSettings and getUserSettings all return the same eagerly
     * resolved serverConfig field.
     */
    public final AppContext getServerConfig() {
        return this.serverConfig;
    }

    public final AppContext getAppContext() {
        return this.serverConfig;
    }

    public final AppContext getSettings() {
        return this.serverConfig;
    }

    private sync.UserDataSync userDataSync;

    /** The user's data that the start-up syncs (made on first use). */
    public final synchronized sync.UserDataSync getUserDataSync() {
        // The method is synchronized, so concurrent first calls create only one instance; creating
        // it forces the lazy configuration and service manager.
        if (this.userDataSync == null) {
            this.userDataSync = new sync.UserDataSync(getAppConfiguration(), getServiceManager());
        }
        return this.userDataSync;
    }

    /**
     * getDataStorage, getProfileStore, getServiceRepository and serviceManager() all forward to
     * getServiceManager, so they share its lazily created instance.
     */
    public final ServiceManager getDataStorage() {
        return getServiceManager();
    }

    public final FragmentFactory createScreenLauncher() {
        return getNavigationController();
    }

    /** Cancels library items' downloads (a document being deleted). */
    public final MyLibraryCatalog getDownloadManager() {
        return this.myLibraryCatalog.get();
    }

    /**
     * Forces the lazy configuration and returns its features object as it is at the time of the
     * call.
     */
    public final AppConfiguration.Features getFeatures() {
        return getAppConfiguration().features;
    }

    public final FragmentFactory getPreferenceManager() {
        return getNavigationController();
    }

    public final FragmentFactory getPageController() {
        return getNavigationController();
    }

    public final FragmentFactory getNavigator() {
        return getNavigationController();
    }

    public final FragmentFactory getFragmentFactory() {
        return getNavigationController();
    }

    public final FragmentFactory getRouter() {
        return getNavigationController();
    }

    /**
     * getAccountService, getIssueManager, getLibraryCatalog and getDownloadManager all give the
     * same lazily created library catalog.
     */
    public final MyLibraryCatalog getAccountService() {
        return getMyLibraryCatalog();
    }

    public final MyLibraryCatalog getIssueManager() {
        return getMyLibraryCatalog();
    }

    public final MyLibraryCatalog getLibraryCatalog() {
        return getMyLibraryCatalog();
    }

    /**
     * The catalog-style names (getDocumentRepository, getCatalog, getPublicationsRepository,
     * catalogProvider) all return the one lazily created newspaper provider.
     */
    public final NewspaperProvider getDocumentRepository() {
        return getNewspaperProvider();
    }

    /** Whether the publication screens offer the filter buttons (publicationsConfig.filtersEnabled). */
    public final AppConfiguration.PublicationsConfig getFilterSettings() {
        return getAppConfiguration().publicationsConfig;
    }

    /** The filter buttons the publication hub built last (FilterRepository's cache). */
    public final app.filters.FilterRepository getFilterStore() {
        // Delegates to the repository's own getInstance, so this container doesn't hold the
        // object.
        return app.filters.FilterRepository.getInstance();
    }

    public final NewspaperProvider getCatalog() {
        return getNewspaperProvider();
    }

    /** How the catalog's lists sort publications (the "newspaper_sort_type" setting; by title unless set). */
    public final com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType getNewspaperSortType() {
        // The stored string must equal an enum constant's name exactly, case included. Example:
        // with no stored value, name is null, equals never matches and Title is returned; a stored
        // Title also gives Title.
        String name = this.serverConfig.preferences.getString("newspaper_sort_type", null);
        for (com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType type
                : com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType.Title;
    }

    private app.core.SelectedPublications selectedPublications;

    /** The publications the reader picked (the hub reads and refreshes them). */
    public final synchronized app.core.SelectedPublications getSelectedPublications() {
        // Created on the first call under the instance lock; the same object is returned after
        // that.
        if (this.selectedPublications == null) {
            this.selectedPublications = new app.core.SelectedPublications();
        }
        return this.selectedPublications;
    }

    /** The per-service subscription states (read as `adsProvider` by the library items). */
    public final ServiceSubjectCache getAdsProvider() {
        return this.purchaseFlow;
    }

    /**
     * getMediaStore and getHotSpotManager return the same lazily created hotzone controller as
     * getHotzoneController.
     */
    public final HotzoneController getMediaStore() {
        return getHotzoneController();
    }

    public final HotzoneController getHotSpotManager() {
        return getHotzoneController();
    }

    /**
     * Both are final and are created with the container, unlike the lazily resolved services.
     */
    private final app.library.LibraryStorage libraryStorage = new app.library.LibraryStorage();
    private final jobs.JobScheduler jobScheduler = new jobs.JobScheduler();

    /** The app's background jobs. */
    public final jobs.JobScheduler getJobScheduler() {
        return this.jobScheduler;
    }

    /** The library's items that are no issues (the books repository's entries). */
    public final app.library.LibraryStorage getLibraryStorage() {
        return this.libraryStorage;
    }

    public final ReachabilityMonitor getReaderSettings() {
        // Asks the component's provider on every call, so whether callers share one monitor
        // depends on how that provider is scoped; getServiceReachability, getReachabilityMonitor
        // and getSearchService all route here.
        return this.appComponent.reachabilityMonitorProvider.get();
    }

    public final ReachabilityMonitor getServiceReachability() {
        return getReaderSettings();
    }

    /** The reachability monitor, under the article view's name for it. */
    public final ReachabilityMonitor getSearchService() {
        return getReachabilityMonitor();
    }

    public final ReachabilityMonitor getReachabilityMonitor() {
        return getReaderSettings();
    }

    /**
     * Returns the eagerly resolved tracker, the same object as the many AnalyticsService alias
     * fields.
     */
    public final AnalyticsService getAnalyticsTracker() {
        return this.analyticsTracker;
    }

    public final AnalyticsTracker getCustomProfilesTracker() {
        return getCustomProfiles();
    }

    public final UserNotification getUserNotification() {
        return getUserNotifications();
    }
    public final ServiceManager getProfileStore() {
        return getServiceManager();
    }

    public final ServiceManager getServiceRepository() {
        return getServiceManager();
    }

    public final ServiceManager serviceManager() {
        return getServiceManager();
    }

    /**
     * Forwards to getDatabase, so it returns the same lazily created Database.
     */
    public final Database getBillingClient() {
        return getDatabase();
    }

    public final AppContext getUserSettings() {
        return this.serverConfig;
    }

    /** The catalog's publications under the name the hub's single-title check reads them. */
    public final NewspaperProvider getPublicationsRepository() {
        return getNewspaperProvider();
    }

    public final NewspaperProvider catalogProvider() {
        return getNewspaperProvider();
    }

    /**
     * getConfig and getConfiguration are further names for getAppConfiguration.
     */
    public final AppConfiguration getConfig() {
        return getAppConfiguration();
    }

    /** The books' and the library's providers, under the names the catalog's clean-up reads them. */
    public final BookProvider getBookRepository() {
        return getBookProvider();
    }

    public final LibraryProvider getLibraryRepository() {
        return getLibraryProvider();
    }

    /** The reader's sleep (keep-screen-on) choices live in the settings repository. */
    public final SettingsRepository getSleepManager() {
        return getSettingsRepository();
    }

    /** The sign-in providers' registry (external authentication in the text view). */
    public final ClientConfigRepository getAdsManager() {
        return getClientConfigRepository();
    }

    public final AppConfiguration getConfiguration() {
        return getAppConfiguration();
    }

    /**
     * getErrorDialogs, getDialogFactory and getUserNotification all return the lazily created
     * userNotifications object, not syncService.
     */
    public final UserNotification getErrorDialogs() {
        return getUserNotifications();
    }

    public final UserNotification getDialogFactory() {
        return getUserNotifications();
    }

    /**
     * createOrderHelper and newFlow only forward to createScreenLauncher and createPageViewer, so
     * each call also builds new objects.
     */
    public final OrderHelper createOrderHelper(Activity activity) {
        return createScreenLauncher(activity);
    }

    public final PurchaseFlow newFlow(BaseActivity baseActivity) {
        return createPageViewer(baseActivity);
    }
}
