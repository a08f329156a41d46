/*
 * Builds a second object graph from the app-context, text-utilities, data and network modules. It
 * covers configuration and settings, database, ServiceManager, publications, connectivity,
 * downloads, startup tasks and sync, comments, libraries, crash reporting, reading format, HTTP
 * and DqClient, and the publication and issue services. Everything is wired in the constructor,
 * each provider built from ones assigned above it, so statement order decides what is non-null
 * when passed on. Unlike in AppComponent, the ServiceManager provider here is built from the
 * database helper, general info, configuration and issue mapper rather than from a repository
 * module.
 */
package app.di2;

import app.content.ConnectionChecker;

import data.ConnectionMonitor;
import data.ConnectionMonitorFactory;
import app.core.ReachabilityMonitor;
import data.ReachabilityMonitorFactory;
import app.core.ServiceManager;
import app.core.ServiceManagerFactory;

import reading.ReadingFormatSelectionService;
import reading.ReadingFormatSelectionServiceFactory;

import utils.TextUtils2;

public final class ServiceComponent2 {
    public final ProviderPair providerPair;
    public final AppContextModule appContextModule;
    public final DataModule dataModule;
    public final TextUtils2 textUtils;
    public ContextProvider contextProvider;
    public inject.Provider<requests.RequestSettings> requestSettingsProvider;
    public inject.Provider<config.AppConfiguration> appConfigurationProvider;
    public inject.Provider<config.GeneralInfo> generalInfoProvider;
    public inject.Provider<config.UserSettings> userSettingsProvider;
    public inject.Provider<app.core.DatabaseHelper> databaseHelperProvider;
    public inject.Provider<mapping.IssueMapper> issueMapperProvider;
    public inject.Provider<ServiceManager> serviceManagerProvider;
    public inject.Provider<repositories.PublicationRepository> publicationRepositoryProvider;
    public inject.Provider<store.PublicationsStore> publicationsStoreProvider;
    public inject.Provider<ConnectionChecker> connectionCheckerProvider;
    public inject.Provider<ConnectionMonitor> connectionMonitorProvider;
    /**
     * Built from the connection monitor and used only to create coreServiceProvider.
     */
    public library.LibraryFactory libraryFactory;
    public inject.Provider<core.CoreService> coreServiceProvider;
    public inject.Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    public inject.Provider<config.DeviceInfo> deviceInfoProvider;
    public inject.Provider<downloader.DownloadManager> downloadManagerProvider;
    public tasks.TaskProvider taskProvider;
    public StartupTaskProvider startupTaskProvider;
    /**
     * The set built from the single startup-task provider; it is the only input to the task runner
     * factory.
     */
    public factories.SetFactory startupTasks;
    public inject.Provider<tasks.TaskRunner> taskRunnerProvider;
    public inject.Provider<sync.SyncManager> syncManagerProvider;
    public inject.Provider<sync.SyncScheduler> syncSchedulerProvider;
    public inject.Provider<net.NetworkClient> networkClientProvider;
    public inject.Provider<comments.CommentsFormatter> commentsFormatterProvider;
    public inject.Provider<comments.CommentsRepository> commentsRepositoryProvider;
    public inject.Provider<comments.CommentGate> commentGateProvider;
    public inject.Provider<monitoring.SessionMonitor> sessionMonitorProvider;
    public inject.Provider<app.autotranslate.AutoTranslationRepository> autoTranslationRepositoryProvider;
    public inject.Provider<library.LibraryFilter> libraryFilterProvider;
    public inject.Provider<library.LibrarySorter> librarySorterProvider;
    public core.CoreFactory coreFactory;
    public inject.Provider<state.AppState> appStateProvider;
    public inject.Provider<library.LibraryStore> libraryStoreProvider;
    public inject.Provider<library.MyLibrary> myLibraryProvider;
    public inject.Provider<app.search4.Database> databaseProvider;
    public inject.Provider<app.crash.CrashlyticsExceptionReporter> crashlyticsExceptionReporterProvider;
    public inject.Provider<app.crash.ExceptionReporter> exceptionReporterProvider;
    public inject.Provider<com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesTracker> customProfilesTrackerProvider;
    /**
     * Not DoubleCheck-wrapped; it feeds the reading format selection service.
     */
    public FlagsProvider flagsProvider;
    public inject.Provider<ReadingFormatSelectionService> readingFormatSelectionServiceProvider;
    public inject.Provider<http.HttpClient> httpClientProvider;
    public inject.Provider<requests.RequestHelper> requestHelperProvider;
    public inject.Provider<app.purchase2.DqClient> dqClientProvider;
    public inject.Provider<mapping.PublicationMapper> publicationMapperProvider;
    public inject.Provider<xml.XmlNodeToPublicationMapper> publicationXmlMapperProvider;
    public inject.Provider<xml.XmlNodeToRegionMapper> regionXmlMapperProvider;
    public inject.Provider<xml.XmlNodeToCategoryMapper> categoryXmlMapperProvider;
    public inject.Provider<issues.PublicationService> publicationServiceProvider;
    public inject.Provider<repositories.BookmarkRepository> bookmarkRepositoryProvider;
    public inject.Provider<config.AppInfo> appInfoProvider;
    public DataFactory dataFactory;
    public presenters.PresenterFactory presenterFactory;
    public inject.Provider<app.purchase2.DqService> dqServiceProvider;
    public formatting.TextFormatterFactory textFormatterFactory;
    public inject.Provider<xml.XmlNodeToCatalogMapper> catalogMapperProvider;
    public inject.Provider<issues.IssueService> issueServiceProvider;

    /**
     * Four of the five arguments are kept as fields; the network module is used only for the
     * network client. The constructor calls get() on no provider.
     */
    public ServiceComponent2(AppContextModule appContextModule, TextUtils2 textUtils, DataModule dataModule, ProviderPair providerPair, modules.NetworkModule networkModule) {
        this.providerPair = providerPair;
        this.appContextModule = appContextModule;
        this.dataModule = dataModule;
        this.textUtils = textUtils;
        // The context provider comes first; request settings on the next line and most later
        // providers take it.
        ContextProvider context = contextProvider = ContextProvider.create(appContextModule);
        requestSettingsProvider = factories.DoubleCheck.provider(new config.SettingsFactory(appContextModule, context));
        this.appConfigurationProvider = factories.DoubleCheck.provider(core.CoreFactory.configurationFactory(contextProvider));
        inject.Provider generalInfo = generalInfoProvider = factories.DoubleCheck.provider(config.GeneralInfoFactory.create(contextProvider));
        ContextProvider context2 = contextProvider;
        inject.Provider<config.AppConfiguration> appConfiguration = this.appConfigurationProvider;
        // User settings need configuration and general info, which is why those two providers are
        // built first.
        inject.Provider userSettings = this.userSettingsProvider = factories.DoubleCheck.provider(new config.UserSettingsFactory(context2, appConfiguration, generalInfo));
        ContextProvider context3 = contextProvider;
        inject.Provider<config.GeneralInfo> generalInfo2 = generalInfoProvider;
        inject.Provider<config.AppConfiguration> appConfiguration2 = this.appConfigurationProvider;
        // This database helper provider is shared: the ServiceManager, library store and search
        // Database providers are all built from it.
        databaseHelperProvider = factories.DoubleCheck.provider(new data.DatabaseHelperFactory(context3, userSettings, generalInfo2, appConfiguration2));
        inject.Provider issueMapper = issueMapperProvider = factories.DoubleCheck.provider(mapping.IssueMapperFactory.InstanceHolder.INSTANCE);
        // Created through ServiceManagerFactory from the context, database helper, general info,
        // configuration and issue mapper providers, so all five must already be assigned.
        inject.Provider serviceManager = serviceManagerProvider = factories.DoubleCheck.provider(ServiceManagerFactory.create(contextProvider, databaseHelperProvider, generalInfoProvider, this.appConfigurationProvider, issueMapper));
        ContextProvider context4 = contextProvider;
        inject.Provider publicationRepository = publicationRepositoryProvider = factories.DoubleCheck.provider(new PublicationRepositoryProvider(appContextModule, context4, serviceManager));
        ContextProvider context5 = contextProvider;
        publicationsStoreProvider = factories.DoubleCheck.provider(new store.PublicationsStoreFactory(context5, publicationRepository));
        inject.Provider connectionChecker = connectionCheckerProvider = factories.DoubleCheck.provider(monitoring.MonitoringFactories.createConnectionChecker(this.appConfigurationProvider));
        inject.Provider<ServiceManager> serviceManager2 = serviceManagerProvider;
        inject.Provider connectionMonitor = connectionMonitorProvider = factories.DoubleCheck.provider(new ConnectionMonitorFactory(connectionChecker, serviceManager2));
        // The library factory built on the connection monitor is then used to create the core
        // service provider.
        library.LibraryFactory libraryFactory = this.libraryFactory = new library.LibraryFactory(connectionMonitor, 1);
        coreServiceProvider = factories.DoubleCheck.provider(new core.CoreFactory(libraryFactory, 0));
        reachabilityMonitorProvider = factories.DoubleCheck.provider(ReachabilityMonitorFactory.InstanceHolder.INSTANCE);
        ContextProvider context6 = contextProvider;
        inject.Provider<ServiceManager> serviceManager3 = serviceManagerProvider;
        // config.SettingsFactory is reused here with a context and ServiceManager to give device
        // info; this is a different constructor from the request-settings one built with the
        // app-context module.
        inject.Provider deviceInfo = this.deviceInfoProvider = factories.DoubleCheck.provider(new config.SettingsFactory(context6, serviceManager3));
        // downloadManagerProvider is assigned inside this expression and wrapped into a task
        // provider; it reads userSettingsProvider and deviceInfo, both already set.
        tasks.TaskProvider task = taskProvider = tasks.TaskProvider.create(this.downloadManagerProvider = factories.DoubleCheck.provider(downloader.DownloadManagerFactory.create(contextProvider, connectionMonitorProvider, this.appConfigurationProvider, this.userSettingsProvider, reachabilityMonitorProvider, deviceInfo)));
        this.startupTaskProvider = new StartupTaskProvider(appContextModule, task);
        int sizeHint = factories.SetFactory.sizeHint;
        // Exactly one provider, the startup task, goes into this set before build().
        factories.SetFactory.Builder builder = new factories.SetFactory.Builder<>();
        StartupTaskProvider startupTask = this.startupTaskProvider;
        builder.providers.add(startupTask);
        inject.Provider taskRunner = taskRunnerProvider = factories.DoubleCheck.provider(tasks.TaskFactory.create(startupTasks = builder.build()));
        inject.Provider<config.AppConfiguration> appConfiguration3 = this.appConfigurationProvider;
        inject.Provider<config.UserSettings> userSettings2 = this.userSettingsProvider;
        // The sync chain runs from task runner to sync manager to sync scheduler, each needing the
        // previous provider; the scheduler also takes the connection monitor and download manager.
        inject.Provider syncManager = syncManagerProvider = factories.DoubleCheck.provider(new sync.SyncManagerFactory(appConfiguration3, userSettings2, taskRunner));
        inject.Provider<ConnectionMonitor> connectionMonitor2 = connectionMonitorProvider;
        inject.Provider<downloader.DownloadManager> downloadManager = this.downloadManagerProvider;
        inject.Provider<config.AppConfiguration> appConfiguration4 = this.appConfigurationProvider;
        syncSchedulerProvider = factories.DoubleCheck.provider(new sync.SyncSchedulerFactory(connectionMonitor2, downloadManager, appConfiguration4, syncManager));
        ContextProvider context7 = contextProvider;
        // The only use of the network module: the network client comes from it plus the context.
        networkClientProvider = factories.DoubleCheck.provider(new NetworkClientProvider(networkModule, context7));
        commentsFormatterProvider = factories.DoubleCheck.provider(comments.CommentsFormatterFactory.InstanceHolder.INSTANCE);
        inject.Provider<ServiceManager> serviceManager4 = serviceManagerProvider;
        commentsRepositoryProvider = factories.DoubleCheck.provider(new SourceFactory(serviceManager4, 2));
        commentGateProvider = factories.DoubleCheck.provider(comments.CommentGateFactory.InstanceHolder.INSTANCE);
        sessionMonitorProvider = factories.DoubleCheck.provider(monitoring.MonitoringFactories.createSessionMonitor(serviceManagerProvider));
        ContextProvider context8 = contextProvider;
        inject.Provider<config.GeneralInfo> generalInfo3 = generalInfoProvider;
        inject.Provider<ServiceManager> serviceManager5 = serviceManagerProvider;
        autoTranslationRepositoryProvider = factories.DoubleCheck.provider(new app.autotranslate.AutoTranslationRepositoryFactory(context8, generalInfo3, serviceManager5));
        libraryFilterProvider = factories.DoubleCheck.provider(library.LibraryFilterFactory.InstanceHolder.INSTANCE);
        librarySorterProvider = factories.DoubleCheck.provider(library.LibrarySorterFactory.InstanceHolder.INSTANCE);
        // coreFactory is assigned inline here and used at once for the app-state provider, which
        // my library needs below.
        appStateProvider = factories.DoubleCheck.provider(state.AppStateFactory.create(coreFactory = core.CoreFactory.create(contextProvider)));
        inject.Provider libraryStore = libraryStoreProvider = factories.DoubleCheck.provider(library.LibraryFactory.create(databaseHelperProvider));
        inject.Provider<ServiceManager> serviceManager6 = serviceManagerProvider;
        inject.Provider<state.AppState> appState = appStateProvider;
        inject.Provider<config.AppConfiguration> appConfiguration5 = this.appConfigurationProvider;
        // Combines ServiceManager, app state, configuration and the library store assigned just
        // above.
        myLibraryProvider = factories.DoubleCheck.provider(new library.MyLibraryFactory(serviceManager6, appState, appConfiguration5, libraryStore));
        inject.Provider<app.core.DatabaseHelper> databaseHelper = databaseHelperProvider;
        // The search Database is built through DatabaseProvider on the same database helper
        // provider.
        databaseProvider = factories.DoubleCheck.provider(new DatabaseProvider(appContextModule, databaseHelper));
        inject.Provider crashlyticsReporter = crashlyticsExceptionReporterProvider = factories.DoubleCheck.provider(app.crash.CrashlyticsExceptionReporterFactory.InstanceHolder.INSTANCE);
        // Through ServiceProvider2, the exception reporter provider hands back exactly the object
        // the Crashlytics reporter provider returns.
        exceptionReporterProvider = factories.DoubleCheck.provider(new ServiceProvider2(appContextModule, crashlyticsReporter));
        ContextProvider context9 = contextProvider;
        customProfilesTrackerProvider = factories.DoubleCheck.provider(new com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesProvider(context9, 0));
        FlagsProvider flags = flagsProvider = new FlagsProvider(appContextModule, 0);
        inject.Provider<config.UserSettings> userSettings3 = this.userSettingsProvider;
        inject.Provider<config.GeneralInfo> generalInfo4 = generalInfoProvider;
        inject.Provider<ServiceManager> serviceManager7 = serviceManagerProvider;
        // Combines user settings, general info, ServiceManager and the bare flags provider.
        readingFormatSelectionServiceProvider = factories.DoubleCheck.provider(new ReadingFormatSelectionServiceFactory(userSettings3, generalInfo4, serviceManager7, flags));
        inject.Provider httpClient = httpClientProvider = factories.DoubleCheck.provider(HttpClientProvider.create(appContextModule));
        ContextProvider context10 = contextProvider;
        inject.Provider<requests.RequestSettings> requestSettings = requestSettingsProvider;
        // The request helper needs the HTTP client from the line above and the request settings
        // from the start of the constructor.
        inject.Provider requestHelper = requestHelperProvider = factories.DoubleCheck.provider(new RequestHelperProvider(appContextModule, context10, httpClient, requestSettings));
        inject.Provider<http.HttpClient> httpClient2 = httpClientProvider;
        dqClientProvider = factories.DoubleCheck.provider(new app.purchase2.DqClientFactory(requestHelper, httpClient2));
        publicationMapperProvider = factories.DoubleCheck.provider(mapping.PublicationMapperFactory.InstanceHolder.INSTANCE);
        publicationXmlMapperProvider = factories.DoubleCheck.provider(xml.XmlNodeToPublicationMapperFactory.InstanceHolder.INSTANCE);
        regionXmlMapperProvider = factories.DoubleCheck.provider(xml.XmlNodeToRegionMapperFactory.InstanceHolder.INSTANCE);
        inject.Provider categoryXmlMapper = categoryXmlMapperProvider = factories.DoubleCheck.provider(xml.XmlNodeToCategoryMapperFactory.InstanceHolder.INSTANCE);
        // Needs DqClient plus the publication mapper and the publication, region and category XML
        // mappers, all assigned just above.
        publicationServiceProvider = factories.DoubleCheck.provider(issues.PublicationServiceFactory.create(dqClientProvider, publicationMapperProvider, publicationXmlMapperProvider, regionXmlMapperProvider, categoryXmlMapper));
        ContextProvider context11 = contextProvider;
        inject.Provider<ServiceManager> serviceManager8 = serviceManagerProvider;
        bookmarkRepositoryProvider = factories.DoubleCheck.provider(new repositories.BookmarkRepositoryFactory(context11, serviceManager8));
        ContextProvider context12 = contextProvider;
        inject.Provider<config.AppConfiguration> appConfiguration6 = this.appConfigurationProvider;
        inject.Provider<config.DeviceInfo> deviceInfo2 = this.deviceInfoProvider;
        // Built from the context, configuration and device info providers.
        appInfoProvider = factories.DoubleCheck.provider(new config.AppInfoFactory(context12, appConfiguration6, deviceInfo2));
        DataFactory dataFactoryRef = this.dataFactory = new DataFactory(dataModule, 0);
        inject.Provider<config.AppConfiguration> appConfiguration7 = this.appConfigurationProvider;
        inject.Provider<monitoring.SessionMonitor> sessionMonitor = sessionMonitorProvider;
        // Reads dataFactory, so the data factory must be assigned on the line before.
        presenterFactory = new presenters.PresenterFactory(appConfiguration7, dataFactoryRef, sessionMonitor, 0);
        // Reads requestHelperProvider, which is set earlier in this constructor; moving this line
        // above the request helper would pass null.
        dqServiceProvider = factories.DoubleCheck.provider(app.purchase2.DqServiceFactory.create(requestHelperProvider));
        inject.Provider<ServiceManager> serviceManager9 = serviceManagerProvider;
        textFormatterFactory = new formatting.TextFormatterFactory(textUtils, serviceManager9);
        inject.Provider catalogMapper = catalogMapperProvider = factories.DoubleCheck.provider(xml.XmlNodeToCatalogMapperFactory.InstanceHolder.INSTANCE);
        // Assembled from the same five inputs AppComponent uses: DqService, issue mapper, text
        // formatter, catalog mapper and configuration.
        issueServiceProvider = factories.DoubleCheck.provider(issues.IssueServiceFactory.create(dqServiceProvider, issueMapperProvider, textFormatterFactory, catalogMapper, this.appConfigurationProvider));
    }
}
