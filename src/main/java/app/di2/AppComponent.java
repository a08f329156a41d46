/*
 * Wires the application's object graph in one constructor. It first builds a context provider from
 * the app-context module, then chains configuration, account, catalog, publication, network, issue
 * and library providers, each handed the providers built before it. Finally it registers seventeen
 * view-model factories in a map keyed by view-model class. Most providers are wrapped by
 * factories.DoubleCheck.provider, while ServiceManagerProvider, DataSourceProvider,
 * IssueListProvider and ResourceParserProvider are passed along bare. Statement order matters: a
 * provider field stays null until its line runs, so a provider read before its assignment would be
 * handed on as null. catalogViewModelFactory() builds one more factory on demand, outside that
 * map.
 */
package app.di2;

import com.appboy.Appboy;

import app.content.ConnectionChecker;

import data.AccountManager;
import data.ConnectionMonitor;
import data.ConnectionMonitorFactory;
import app.core.ReachabilityMonitor;
import data.ReachabilityMonitorFactory;
import app.core.ServiceManager;

import java.util.Objects;

import utils.TextUtils2;

import app.home2.HomeViewModel;

public final class AppComponent implements IssueListComponent {
    public final ProviderPair providerPair;
    public final RepositoryModule repositoryModule;
    public final modules.AnalyticsModule analyticsModule;
    /**
     * Created first in the constructor; most later providers are given it, directly or through a
     * local copy.
     */
    public ContextProvider contextProvider;
    public inject.Provider<config.AppConfiguration> appConfigurationProvider;
    public config.GeneralInfoFactory infoFactory;
    public inject.Provider<AccountManager> accountManagerProvider;
    public app.ui.books.BooksViewModelFactory booksViewModelFactory;
    public inject.Provider<config.GeneralInfo> generalInfoProvider;
    public about.AboutViewModelFactory aboutViewModelFactory;
    public ServiceManagerProvider serviceManagerProvider;
    public common.AccountViewModelFactory accountViewModelFactory;
    public inject.Provider<sources.LocalSource> localSourceProvider;
    public tasks.TaskFactory taskFactory;
    public inject.Provider<sources.RemoteSource> remoteSourceProvider;
    public inject.Provider<sources.CacheSource> cacheSourceProvider;
    public inject.Provider<sources.MemorySource> memorySourceProvider;
    public inject.Provider<repositories.CatalogRepository> catalogRepositoryProvider;
    public catalog.CatalogInteractor catalogInteractor;
    public BindingFactory browseViewModelFactory;
    public TrackerFactory trackerFactory;
    public downloads.DownloadsViewModelFactory downloadsViewModelFactory;
    public inject.Provider<ads.AdManager> adManagerProvider;
    public inject.Provider<Appboy> appboyProvider;
    public inject.Provider<app.catalog.BrazeCardsManager> brazeCardsManagerProvider;
    public DataFactory dataFactory;
    public inject.Provider<monitoring.SessionMonitor> sessionMonitorProvider;
    public presenters.PresenterFactory presenterFactory;
    public viewmodels.ReaderViewModelFactory readerViewModelFactory;
    public inject.Provider<engagement.NotificationCenter> notificationCenterProvider;
    public app.home2.HomeViewModelFactory homeViewModelFactory;
    public TrackerFactory pushTrackerFactory;
    public alerts.AlertsViewModelFactory alertsViewModelFactory;
    /**
     * Despite its type, this object is registered as the factory for ProfileViewModel; it is built
     * from the account manager provider.
     */
    public com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesProvider profileViewModelFactory;
    public inject.Provider<repositories.PublicationRepository> publicationRepositoryProvider;
    public inject.Provider<store.PublicationsStore> publicationsStoreProvider;
    public viewmodels.MyLibraryViewModelFactory myLibraryViewModelFactory;
    public presenters.PresenterFactory publicationsViewModelFactory;
    public inject.Provider<ConnectionChecker> connectionCheckerProvider;
    public inject.Provider<ConnectionMonitor> connectionMonitorProvider;
    public inject.Provider<http.HttpClient> httpClientProvider;
    public inject.Provider<requests.RequestSettings> requestSettingsProvider;
    public inject.Provider<requests.RequestHelper> requestHelperProvider;
    public inject.Provider<app.purchase2.DqService> dqServiceProvider;
    public inject.Provider<mapping.IssueMapper> issueMapperProvider;
    public formatting.TextFormatterFactory textFormatterFactory;
    public inject.Provider<xml.XmlNodeToCatalogMapper> catalogMapperProvider;
    public inject.Provider<issues.IssueService> issueServiceProvider;
    public ResourceParserProvider resourceParserProvider;
    public DataSourceProvider dataSourceProvider;
    public GetIssuesMapperProvider getIssuesMapperProvider;
    public IssueListProvider issueListProvider;
    public core.CoreFactory coreFactory;
    public inject.Provider<state.AppState> appStateProvider;
    public inject.Provider<config.UserSettings> userSettingsProvider;
    public inject.Provider<app.core.DatabaseHelper> databaseHelperProvider;
    public inject.Provider<library.LibraryStore> libraryStoreProvider;
    public inject.Provider<library.MyLibrary> myLibraryProvider;
    public inject.Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    public inject.Provider<config.DeviceInfo> deviceInfoProvider;
    public inject.Provider<downloader.DownloadManager> downloadManagerProvider;
    public issuelist.IssuesViewModelFactory issuesViewModelFactory;
    /**
     * Filled at the end of the constructor with seventeen entries, then wrapped by
     * viewModelFactoryProvider below.
     */
    public factories.MapFactory viewModelFactories;
    public inject.Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Of the ten modules, only providerPair, the repository module and the analytics module are
     * kept as fields; the rest are used only while constructing. The constructor itself calls
     * get() on no provider: it only builds provider and factory objects.
     */
    public AppComponent(AppContextModule appContextModule, TextUtils2 textUtils, modules.AnalyticsModule analyticsModule, ProviderPair providerPair, DataModule dataModule, RepositoryModule repositoryModule, parsing.ParsingModule parsingModule, modules.ServicesModule servicesModule, push.PushModule pushModule, modules.BrazeModule brazeModule) {
        this.providerPair = providerPair;
        this.repositoryModule = repositoryModule;
        this.analyticsModule = analyticsModule;
        // contextProvider is assigned inside this expression because the next line and most later
        // lines read it; the configuration provider is built from it straight away.
        appConfigurationProvider = factories.DoubleCheck.provider(core.CoreFactory.configurationFactory(contextProvider = ContextProvider.create(appContextModule)));
        ContextProvider context = contextProvider;
        infoFactory = new config.GeneralInfoFactory(context, 1);
        // This account manager provider is shared later by the books, reader, home, profile,
        // my-library and publications factories.
        inject.Provider accountManager = accountManagerProvider = factories.DoubleCheck.provider(new AccountManagerProvider(servicesModule, context));
        booksViewModelFactory = new app.ui.books.BooksViewModelFactory(accountManager);
        inject.Provider generalInfo = generalInfoProvider = factories.DoubleCheck.provider(config.GeneralInfoFactory.create(contextProvider));
        inject.Provider<config.AppConfiguration> appConfiguration = appConfigurationProvider;
        aboutViewModelFactory = new about.AboutViewModelFactory(generalInfo, appConfiguration);
        // Kept unwrapped and reused by the account factory, catalog interactor, session monitor,
        // publication repository, connection monitor, text formatter, my library, device info and
        // issues factory.
        ServiceManagerProvider serviceManager = serviceManagerProvider = new ServiceManagerProvider(repositoryModule);
        accountViewModelFactory = new common.AccountViewModelFactory(serviceManager, 1);
        this.localSourceProvider = factories.DoubleCheck.provider(new SourceFactory(repositoryModule, 0));
        // The task factory must exist before the remote source on the next line, which is built
        // with it.
        tasks.TaskFactory taskFactory = this.taskFactory = new tasks.TaskFactory(repositoryModule, 1);
        remoteSourceProvider = factories.DoubleCheck.provider(new RemoteSourceFactory(repositoryModule, taskFactory));
        cacheSourceProvider = factories.DoubleCheck.provider(new CacheSourceFactory(repositoryModule, 0));
        inject.Provider memorySource = memorySourceProvider = factories.DoubleCheck.provider(new MemorySourceFactory(repositoryModule, 0));
        inject.Provider<sources.LocalSource> localSource = this.localSourceProvider;
        inject.Provider<sources.RemoteSource> remoteSource = remoteSourceProvider;
        inject.Provider<sources.CacheSource> cacheSource = cacheSourceProvider;
        // The catalog repository combines the local, remote, cache and memory sources created just
        // above; moving this line earlier would pass null source fields.
        inject.Provider catalogRepository = factories.DoubleCheck.provider(new CatalogRepositoryFactory(repositoryModule, localSource, remoteSource, cacheSource, memorySource));
        this.catalogRepositoryProvider = catalogRepository;
        ServiceManagerProvider serviceManager2 = serviceManagerProvider;
        // One interactor instance is shared by the browse and downloads factories.
        catalog.CatalogInteractor interactor = new catalog.CatalogInteractor(catalogRepository, serviceManager2);
        catalogInteractor = interactor;
        browseViewModelFactory = new BindingFactory(interactor, catalogRepository);
        // This tracker factory comes from the analytics module; a separate one built from the push
        // module feeds the alerts factory.
        TrackerFactory tracker = this.trackerFactory = new TrackerFactory(analyticsModule, 1);
        downloadsViewModelFactory = new downloads.DownloadsViewModelFactory(catalogRepository, interactor, tracker);
        ContextProvider context2 = contextProvider;
        this.adManagerProvider = factories.DoubleCheck.provider(new AdManagerProvider(servicesModule, context2));
        ContextProvider context3 = contextProvider;
        // BindingFactory is used here with the Braze module and context, a different constructor
        // from the browse factory; this provider feeds the Braze cards manager on the next line.
        inject.Provider appboy = appboyProvider = factories.DoubleCheck.provider(new BindingFactory(brazeModule, context3));
        brazeCardsManagerProvider = factories.DoubleCheck.provider(new engagement.BrazeCardsManagerFactory(appboy));
        dataFactory = new DataFactory(dataModule, 0);
        inject.Provider sessionMonitor = sessionMonitorProvider = factories.DoubleCheck.provider(monitoring.MonitoringFactories.createSessionMonitor(serviceManagerProvider));
        inject.Provider<config.AppConfiguration> appConfiguration2 = appConfigurationProvider;
        DataFactory dataFactoryRef = dataFactory;
        // Combines configuration, the data factory and the session monitor, and is handed to the
        // reader factory below; the publications factory is a second PresenterFactory built from
        // other arguments.
        presenters.PresenterFactory presenter = presenterFactory = new presenters.PresenterFactory(appConfiguration2, dataFactoryRef, sessionMonitor, 0);
        inject.Provider<repositories.CatalogRepository> catalogRepository2 = this.catalogRepositoryProvider;
        inject.Provider<AccountManager> accountManager2 = accountManagerProvider;
        inject.Provider<ads.AdManager> adManager = this.adManagerProvider;
        inject.Provider<app.catalog.BrazeCardsManager> brazeCardsManager = brazeCardsManagerProvider;
        readerViewModelFactory = new viewmodels.ReaderViewModelFactory(appConfiguration2, catalogRepository2, accountManager2, adManager, brazeCardsManager, presenter);
        // Built from the push module and configuration; in this constructor, only the home factory
        // consumes it.
        inject.Provider notificationCenter = notificationCenterProvider = factories.DoubleCheck.provider(new NotificationCenterProvider(pushModule, appConfiguration2));
        inject.Provider<repositories.CatalogRepository> catalogRepository3 = this.catalogRepositoryProvider;
        inject.Provider<config.AppConfiguration> appConfiguration3 = appConfigurationProvider;
        inject.Provider<AccountManager> accountManager3 = accountManagerProvider;
        homeViewModelFactory = new app.home2.HomeViewModelFactory(notificationCenter, catalogRepository3, appConfiguration3, accountManager3);
        TrackerFactory pushTracker = pushTrackerFactory = new TrackerFactory(pushModule, 0);
        alertsViewModelFactory = new alerts.AlertsViewModelFactory(pushTracker, appConfiguration3);
        profileViewModelFactory = new com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesProvider(accountManager3, 1);
        ContextProvider context4 = contextProvider;
        ServiceManagerProvider serviceManager3 = serviceManagerProvider;
        // The publication repository is followed by the publications store built on it, and then
        // by the my-library factory built on the store; each step needs the provider from the step
        // before.
        inject.Provider publicationRepository = publicationRepositoryProvider = factories.DoubleCheck.provider(new PublicationRepositoryProvider(appContextModule, context4, serviceManager3));
        ContextProvider context5 = contextProvider;
        inject.Provider publicationsStore = publicationsStoreProvider = factories.DoubleCheck.provider(new store.PublicationsStoreFactory(context5, publicationRepository));
        inject.Provider<AccountManager> accountManager4 = accountManagerProvider;
        inject.Provider<config.AppConfiguration> appConfiguration4 = appConfigurationProvider;
        ServiceManagerProvider serviceManager4 = serviceManagerProvider;
        myLibraryViewModelFactory = new viewmodels.MyLibraryViewModelFactory(publicationsStore, accountManager4, appConfiguration4, serviceManager4);
        inject.Provider<repositories.CatalogRepository> catalogRepository4 = this.catalogRepositoryProvider;
        publicationsViewModelFactory = new presenters.PresenterFactory(catalogRepository4, accountManager4, appConfiguration4, 1);
        // The connection checker feeds the connection monitor, which the download manager and the
        // issues factory use later.
        inject.Provider connectionChecker = connectionCheckerProvider = factories.DoubleCheck.provider(monitoring.MonitoringFactories.createConnectionChecker(appConfiguration4));
        ServiceManagerProvider serviceManager5 = serviceManagerProvider;
        connectionMonitorProvider = factories.DoubleCheck.provider(new ConnectionMonitorFactory(connectionChecker, serviceManager5));
        httpClientProvider = factories.DoubleCheck.provider(HttpClientProvider.create(appContextModule));
        ContextProvider context6 = contextProvider;
        inject.Provider requestSettings = requestSettingsProvider = factories.DoubleCheck.provider(new config.SettingsFactory(appContextModule, context6));
        ContextProvider context7 = contextProvider;
        inject.Provider<http.HttpClient> httpClient = httpClientProvider;
        // requestHelperProvider is assigned inside this expression and is read again by
        // DataSourceProvider below, so this line has to stay ahead of that one.
        dqServiceProvider = factories.DoubleCheck.provider(app.purchase2.DqServiceFactory.create(requestHelperProvider = factories.DoubleCheck.provider(new RequestHelperProvider(appContextModule, context7, httpClient, requestSettings))));
        issueMapperProvider = factories.DoubleCheck.provider(mapping.IssueMapperFactory.InstanceHolder.INSTANCE);
        ServiceManagerProvider serviceManager6 = serviceManagerProvider;
        textFormatterFactory = new formatting.TextFormatterFactory(textUtils, serviceManager6);
        inject.Provider catalogMapper = catalogMapperProvider = factories.DoubleCheck.provider(xml.XmlNodeToCatalogMapperFactory.InstanceHolder.INSTANCE);
        // Combines the DqService, issue mapper, text formatter, catalog mapper and configuration
        // providers, all assigned above.
        issueServiceProvider = factories.DoubleCheck.provider(issues.IssueServiceFactory.create(dqServiceProvider, issueMapperProvider, textFormatterFactory, catalogMapper, appConfigurationProvider));
        ContextProvider context8 = contextProvider;
        resourceParserProvider = new ResourceParserProvider(parsingModule, context8);
        // Left unwrapped: its get() builds a new PurchaseModule on every call. generalInfoProvider
        // fills its account-info argument.
        dataSourceProvider = DataSourceProvider.create(appContextModule, appConfigurationProvider, context8, generalInfoProvider, requestHelperProvider);
        GetIssuesMapperProvider getIssuesMapper = getIssuesMapperProvider = GetIssuesMapperProvider.create(parsingModule);
        DataSourceProvider dataSource = dataSourceProvider;
        // Also unwrapped; each get() builds a new IssueListService, which in turn pulls a fresh
        // PurchaseModule from the data source above.
        issueListProvider = new IssueListProvider(appContextModule, dataSource, getIssuesMapper);
        // coreFactory is assigned inline from the context provider and immediately used to build
        // the app-state provider.
        appStateProvider = factories.DoubleCheck.provider(state.AppStateFactory.create(coreFactory = core.CoreFactory.create(contextProvider)));
        ContextProvider context9 = contextProvider;
        inject.Provider<config.AppConfiguration> appConfiguration5 = appConfigurationProvider;
        inject.Provider<config.GeneralInfo> generalInfo2 = generalInfoProvider;
        inject.Provider userSettings = userSettingsProvider = factories.DoubleCheck.provider(new config.UserSettingsFactory(context9, appConfiguration5, generalInfo2));
        ContextProvider context10 = contextProvider;
        inject.Provider<config.GeneralInfo> generalInfo3 = generalInfoProvider;
        inject.Provider<config.AppConfiguration> appConfiguration6 = appConfigurationProvider;
        // databaseHelperProvider is assigned inside this call, and the library store is built from
        // it; the user-settings provider from the line above feeds the database helper.
        inject.Provider libraryStore = libraryStoreProvider = factories.DoubleCheck.provider(library.LibraryFactory.create(databaseHelperProvider = factories.DoubleCheck.provider(new data.DatabaseHelperFactory(context10, userSettings, generalInfo3, appConfiguration6))));
        ServiceManagerProvider serviceManager7 = serviceManagerProvider;
        inject.Provider<state.AppState> appState = appStateProvider;
        inject.Provider<config.AppConfiguration> appConfiguration7 = appConfigurationProvider;
        this.myLibraryProvider = factories.DoubleCheck.provider(new library.MyLibraryFactory(serviceManager7, appState, appConfiguration7, libraryStore));
        reachabilityMonitorProvider = factories.DoubleCheck.provider(ReachabilityMonitorFactory.InstanceHolder.INSTANCE);
        ContextProvider context11 = contextProvider;
        ServiceManagerProvider serviceManager8 = serviceManagerProvider;
        inject.Provider deviceInfo = deviceInfoProvider = factories.DoubleCheck.provider(new config.SettingsFactory(context11, serviceManager8));
        // Needs the context, connection monitor, configuration, user settings, reachability and
        // device info providers, so it must come after all of them.
        inject.Provider downloadManager = downloadManagerProvider = factories.DoubleCheck.provider(downloader.DownloadManagerFactory.create(contextProvider, connectionMonitorProvider, appConfigurationProvider, userSettingsProvider, reachabilityMonitorProvider, deviceInfo));
        inject.Provider<ConnectionMonitor> connectionMonitor = connectionMonitorProvider;
        ServiceManagerProvider serviceManager9 = serviceManagerProvider;
        inject.Provider<issues.IssueService> issueService = issueServiceProvider;
        ResourceParserProvider resourceParser = resourceParserProvider;
        IssueListProvider issueList = issueListProvider;
        inject.Provider<library.MyLibrary> myLibrary = this.myLibraryProvider;
        TrackerFactory tracker2 = this.trackerFactory;
        inject.Provider<config.AppConfiguration> appConfiguration8 = appConfigurationProvider;
        inject.Provider<config.UserSettings> userSettings2 = userSettingsProvider;
        // Built last among the factories because it takes ten providers from across the graph,
        // including the download manager and my library.
        issuesViewModelFactory = new issuelist.IssuesViewModelFactory(connectionMonitor, serviceManager9, issueService, resourceParser, issueList, myLibrary, downloadManager, tracker2, appConfiguration8, userSettings2);
        // view model class -> its factory
        factories.MapFactory.Builder builder = new factories.MapFactory.Builder<>(17);
        // The builder was sized for 17 entries, matching the seventeen put calls here; four of
        // them, for search, support, settings and article, use a factory's shared
        // InstanceHolder.INSTANCE instead of one built in this constructor.
        builder.put(info.InfoViewModel.class, infoFactory);
        builder.put(search.SearchViewModel.class, search.SearchViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(app.ui.books.BooksViewModel.class, booksViewModelFactory);
        builder.put(support.SupportViewModel.class, support.SupportViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(app.ui.about.AboutViewModel.class, aboutViewModelFactory);
        builder.put(settings.SettingsViewModel.class, settings.SettingsViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(account.AccountViewModel.class, accountViewModelFactory);
        builder.put(browse.BrowseViewModel.class, browseViewModelFactory);
        builder.put(downloads.DownloadsViewModel.class, downloadsViewModelFactory);
        builder.put(viewmodels.ArticleViewModel.class, viewmodels.ArticleViewModelFactory.InstanceHolder.INSTANCE);
        builder.put(viewmodels.ReaderViewModel.class, readerViewModelFactory);
        builder.put(HomeViewModel.class, homeViewModelFactory);
        builder.put(alerts.AlertsViewModel.class, alertsViewModelFactory);
        builder.put(viewmodels.ProfileViewModel.class, profileViewModelFactory);
        builder.put(viewmodels.MyLibraryViewModel.class, myLibraryViewModelFactory);
        builder.put(viewmodels.PublicationsViewModel.class, publicationsViewModelFactory);
        builder.put(issuelist.IssuesViewModel.class, issuesViewModelFactory);
        // The finished map is stored in viewModelFactories and then wrapped in
        // ViewModelFactoryProvider.
        factories.MapFactory factoryMap = viewModelFactories = builder.build();
        viewModelFactoryProvider = factories.DoubleCheck.provider(new ViewModelFactoryProvider(factoryMap));
    }

    /**
     * Builds a new CatalogViewModelFactory on each call, pulling the catalog repository through
     * its provider and the ServiceManager directly from the repository module's field.
     */
    public final catalog.CatalogViewModelFactory catalogViewModelFactory() {
        repositories.CatalogRepository catalogRepository = catalogRepositoryProvider.get();
        ServiceManager serviceManager = repositoryModule.serviceManager;
        // If the module's serviceManager field is null, this throws NullPointerException with this
        // message rather than handing null to the factory.
        Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable @Provides method");
        return new catalog.CatalogViewModelFactory(catalogRepository, serviceManager);
    }
}
