/*
 * Implements AppGraph by building a chain of providers and view-model factories in its constructor
 * from seven modules and an AppDependencies bundle. Each provider is created from ones assigned
 * earlier, most of them passed through ProviderUtil.wrap, so the constructor's order keeps every
 * captured dependency non-null. Eight screen factories go into a ViewModelMap keyed by view-model
 * class, which backs the single view-model factory provider handed to screens and the login
 * fragment. The remaining methods either return existing providers or build ads and advertisement
 * objects on each call from the configuration and service manager providers.
 */
package app.setup;

import advertising.AdvertisementFramework;
import app.ads2.AdsRepository;
import auth.AuthRepository;
import auth.AuthRepositoryFactory;
import bookmarks.BookmarksViewModel;
import bookmarks.BookmarksViewModelFactory;
import app.library2.ClientConfigRepository;
import clientconfig.ServiceConfigLoader;
import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;
import config.SessionRequestHelperFactory;
import app.di2.AppContextModule;
import app.di2.ContextProvider;
import ui.onboarding.ContextProvider2;
import app.di2.DataSourceProvider;
import ui.onboarding.IndexedFactory;
import app.di2.IssueListProvider;
import app.di2.ModuleProvider;
import app.di2.NavigationControllerHolder;
import ui.onboarding.NetworkStatusProvider;
import app.di2.ProviderPair;
import ui.onboarding.ServiceConfigLoaderFactory;
import app.di2.ServiceFactory;
import ui.onboarding.ServiceRepositoryFactory;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;
import app.provider.ServiceManagerProvider;
import downloading.ResourceUrlDownloaderFactory;
import app.gallery.GalleryViewModel;
import config.GeneralInfoFactory;
import app.home.HomeViewModel;
import app.feed.model.HubViewModel;
import hub.HubViewModel2;
import mapping.IssueMapper;
import mapping.IssueMapperFactory;
import cache.SubscriptionCache;
import cache.SubscriptionCacheFactory;
import app.download.MyLibraryCatalog;
import library.MyLibraryCatalogFactory;
import listing.ListingViewModel;
import listing.ListingViewModelFactory;
import modules.ComponentModule;
import modules.ConnectivityModule;
import app.library.MyLibraryViewModel;
import profiles.ProfileCache;
import javax.inject.Provider;
import purchases.AuthStorageProvider;
import app.context.ContextHolder;
import app.purchase2.GeneralInfoRequests;
import app.purchase2.PublicationsProvider;
import app.purchase2.PurchaseRequestsModule;
import app.purchase2.PurchaseRequestsProvider;
import quizzes.QuizzesViewModel;
import quizzes.QuizzesViewModelFactory;
import resources.ResourceUrlDownloader;
import scheduling.SyncModule;
import scoping.ProviderUtil;
import scoping.ViewModelMap;
import search.SearchViewModel;
import search.SearchViewModelFactory;
import services.ReachabilityFactory2;
import app.core.ResourceReader;
import app.core.ServiceManager;
import services.ServiceRepository;
import app.session.SessionManager;
import request.SessionRequestHelper;
import app.main.observers.SplashViewModel;
import app.main.observers.SplashViewModelFactory;
import app.content.ArticleStore;
import stores.ArticleStoreFactory;
import stores.IssueStore;
import stores.IssueStoreFactory;
import pagecache.PageStore;
import stores.PageStoreFactory;
import stores.ProfileMapper_Factory;
import repository.ProfileRepository;
import sync.DownloadFactory;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import sync.SyncFactory;
import app.core.UserNotification;
import text.TextUtils2;
import viewmodels.HomeViewModelFactory;

public final class AppComponent implements AppGraph {
   /**
    * The four final fields keep constructor inputs that later providers and the methods below
    * read; all other fields are public, mutable and set in the constructor.
    */
   public final NavigationControllerHolder storageModule;
   public final ComponentModule cacheModule;
   public final ProviderPair networkModule;
   public final AppContextModule deviceInfo;
   /**
    * Configuration, user settings and service manager come from AppDependencies and feed most of
    * the providers built after them.
    */
   public Provider<AppConfiguration> appConfigurationProvider;
   public Provider<AppContext> userSettingsProvider;
   public Provider<ServiceManager> serviceManagerProvider;
   public SplashViewModelFactory sessionHelper;
   public ContextProvider apiFactory;
   public Provider<AccountInfo> generalInfoProvider;
   public Provider<ProfileCache> cacheProvider;
   /**
    * profileProvider supplies SessionRequestHelper and authProvider supplies SessionManager.
    */
   public Provider<SessionRequestHelper> profileProvider;
   public Provider<SessionManager> authProvider;
   public DataSourceProvider repositoryFactory;
   public ModuleProvider analyticsModule;
   public IssueListProvider connectivityHelper;
   public Provider<PurchaseRequestsModule> bookmarkProvider;
   public Provider<SubscriptionCache> issueProvider;
   public ServiceManagerProvider dispatcherHelper;
   public Provider<ProfileRepository> pageRepositoryProvider;
   public Provider<UserNotification> syncProvider;
   public Provider<GeneralInfoRequests> articleProvider;
   public Provider<IssueMapper> issueMapperProvider;
   public Provider<ArticleStore> articleStoreProvider;
   public Provider<IssueStore> issueStoreProvider;
   public Provider<PageStore> pageStoreProvider;
   public Provider<DownloadService> downloadProvider;
   public ContextProvider2 fileHelper;
   public Provider<ContextHolder> authStorageProvider;
   public Provider<ResourceReader> networkStatusProvider;
   public HubViewModel2 hubViewModelFactory;
   public IndexedFactory galleryViewModelFactory;
   public BookmarksViewModelFactory bookmarksViewModelFactory;
   public QuizzesViewModelFactory quizzesViewModelFactory;
   public SearchViewModelFactory searchViewModelFactory;
   public Provider<ServiceConfigLoader> serviceConfigLoaderProvider;
   public Provider<AuthRepository> authRepositoryProvider;
   public ListingViewModelFactory listingViewModelFactory;
   public Provider<ClientConfigRepository> clientConfigProvider;
   public HomeViewModelFactory homeViewModelFactory;
   public ViewModelMap viewModelMap;
   public Provider<ViewModelFactory> viewModelFactoryProvider;
   public Provider<ResourceUrlDownloader> resourceUrlProvider;
   public Provider<MyLibraryCatalog> myLibraryCatalogProvider;
   public Provider<ServiceRepository> serviceRepositoryProvider;

   public AppComponent(
      TextUtils2 appModule,
      ComponentModule cacheModule,
      ProviderPair networkModule,
      AppContextModule deviceInfo,
      NavigationControllerHolder storageModule,
      SyncModule syncModule,
      ConnectivityModule connectivityModule,
      AppDependencies dependency
   ) {
      this.storageModule = storageModule;
      this.cacheModule = cacheModule;
      this.networkModule = networkModule;
      this.deviceInfo = deviceInfo;
      // Each provider captures the field values current at its creation, so moving a line above a
      // field it reads would pass null into that provider.
      this.appConfigurationProvider = ProviderUtil.wrap(new AppConfigurationFactory(dependency));
      this.userSettingsProvider = ProviderUtil.wrap(new AppContextFactory(dependency));
      this.serviceManagerProvider = ProviderUtil.wrap(new IndexedFactory(dependency, 1));
      // The splash factory reads the three providers just built, so it must stay after them.
      this.sessionHelper = new SplashViewModelFactory(this.appConfigurationProvider, this.userSettingsProvider, this.serviceManagerProvider);
      this.apiFactory = ContextProvider.create(deviceInfo);
      this.generalInfoProvider = ProviderUtil.wrap(new GeneralInfoFactory(dependency, 1));
      this.cacheProvider = ProviderUtil.wrap(IndexedFactory.create(deviceInfo));
      this.profileProvider = ProviderUtil.wrap(new SessionRequestHelperFactory(deviceInfo, this.apiFactory));
      // The session-manager provider depends on the api factory, cache and session request helper;
      // the purchase requests, publications and auth storage providers all share it.
      this.authProvider = ProviderUtil.wrap(new ServiceFactory(deviceInfo, this.apiFactory, this.cacheProvider, this.profileProvider));
      this.repositoryFactory = DataSourceProvider.create(deviceInfo, this.appConfigurationProvider, this.apiFactory, this.generalInfoProvider, this.authProvider);
      this.analyticsModule = ModuleProvider.create(syncModule);
      this.connectivityHelper = new IssueListProvider(deviceInfo, this.repositoryFactory, this.analyticsModule);
      this.bookmarkProvider = ProviderUtil.wrap(PurchaseRequestsProvider.create(this.authProvider));
      this.issueProvider = ProviderUtil.wrap(SubscriptionCacheFactory.InstanceHolder.INSTANCE);
      this.dispatcherHelper = new ServiceManagerProvider(appModule, this.serviceManagerProvider);
      this.pageRepositoryProvider = ProviderUtil.wrap(ProfileMapper_Factory.InstanceHolder.INSTANCE);
      // The sync provider combines purchase requests, subscription cache, dispatcher, profile
      // repository and configuration; the hub and listing factories both reuse it.
      this.syncProvider = ProviderUtil.wrap(SyncFactory.create(this.bookmarkProvider, this.issueProvider, this.dispatcherHelper, this.pageRepositoryProvider, this.appConfigurationProvider));
      this.articleProvider = ProviderUtil.wrap(new PublicationsProvider(this.authProvider, this.cacheProvider));
      this.issueMapperProvider = ProviderUtil.wrap(IssueMapperFactory.InstanceHolder.INSTANCE);
      this.articleStoreProvider = ProviderUtil.wrap(ArticleStoreFactory.InstanceHolder.INSTANCE);
      this.issueStoreProvider = ProviderUtil.wrap(IssueStoreFactory.InstanceHolder.INSTANCE);
      this.pageStoreProvider = ProviderUtil.wrap(PageStoreFactory.InstanceHolder.INSTANCE);
      // The download provider is assembled from the publications provider plus the issue mapper
      // and three stores, each wrapped around a shared INSTANCE factory.
      this.downloadProvider = ProviderUtil.wrap(DownloadFactory.create(this.articleProvider, this.issueMapperProvider, this.articleStoreProvider, this.issueStoreProvider, this.pageStoreProvider));
      this.fileHelper = new ContextProvider2(syncModule, this.apiFactory);
      this.authStorageProvider = ProviderUtil.wrap(new AuthStorageProvider(this.authProvider, 0));
      this.networkStatusProvider = ProviderUtil.wrap(new NetworkStatusProvider(connectivityModule, this.apiFactory));
      // The hub and listing factories take overlapping inputs; listing adds the auth repository
      // and places the network status provider second.
      this.hubViewModelFactory = new HubViewModel2(
         this.connectivityHelper,
         this.syncProvider,
         this.downloadProvider,
         this.fileHelper,
         this.dispatcherHelper,
         this.appConfigurationProvider,
         this.authStorageProvider,
         this.networkStatusProvider,
         this.userSettingsProvider
      );
      // The gallery, bookmarks, quizzes and search factories depend only on the network status
      // provider.
      this.galleryViewModelFactory = new IndexedFactory(this.networkStatusProvider, 2);
      this.bookmarksViewModelFactory = new BookmarksViewModelFactory(this.networkStatusProvider);
      this.quizzesViewModelFactory = new QuizzesViewModelFactory(this.networkStatusProvider);
      this.searchViewModelFactory = new SearchViewModelFactory(this.networkStatusProvider);
      this.serviceConfigLoaderProvider = ProviderUtil.wrap(new ServiceConfigLoaderFactory(deviceInfo, this.apiFactory, this.serviceManagerProvider));
      this.authRepositoryProvider = ProviderUtil.wrap(new AuthRepositoryFactory(this.apiFactory, this.serviceConfigLoaderProvider));
      this.listingViewModelFactory = new ListingViewModelFactory(
         this.authRepositoryProvider,
         this.networkStatusProvider,
         this.connectivityHelper,
         this.syncProvider,
         this.downloadProvider,
         this.fileHelper,
         this.dispatcherHelper,
         this.appConfigurationProvider,
         this.authStorageProvider,
         this.userSettingsProvider
      );
      this.clientConfigProvider = ProviderUtil.wrap(new ClientConfigFactory(dependency, 0));
      this.homeViewModelFactory = new HomeViewModelFactory(this.clientConfigProvider, this.serviceManagerProvider, this.generalInfoProvider, 1);

      // View model class -> factory
      ViewModelMap.Builder builder = new ViewModelMap.Builder<>(8);
      // Eight view-model classes are mapped here, each to the factory built for it above.
      builder.put(SplashViewModel.class, this.sessionHelper);
      builder.put(HubViewModel.class, this.hubViewModelFactory);
      builder.put(GalleryViewModel.class, this.galleryViewModelFactory);
      builder.put(BookmarksViewModel.class, this.bookmarksViewModelFactory);
      builder.put(QuizzesViewModel.class, this.quizzesViewModelFactory);
      builder.put(SearchViewModel.class, this.searchViewModelFactory);
      builder.put(ListingViewModel.class, this.listingViewModelFactory);
      builder.put(HomeViewModel.class, this.homeViewModelFactory);
      this.viewModelMap = builder.build();

      // The factory provider wraps the finished map, so this assignment has to follow build().
      this.viewModelFactoryProvider = ProviderUtil.wrap(new ViewModelFactoryProvider(this.viewModelMap));
      this.resourceUrlProvider = ProviderUtil.wrap(new ResourceUrlDownloaderFactory(dependency, 3));
      this.myLibraryCatalogProvider = ProviderUtil.wrap(MyLibraryCatalogFactory.create(this.serviceManagerProvider));
      this.serviceRepositoryProvider = ProviderUtil.wrap(new ServiceRepositoryFactory(connectivityModule, this.apiFactory));
   }

   @Override
   public final AdsRepository adsRepository() {
      // Builds a new AdsRepository on every call from the device context and the current
      // configuration and service manager.
      return new AdsRepository(ContextProvider.provideContext(this.deviceInfo), this.appConfigurationProvider.get(), this.serviceManagerProvider.get());
   }

   @Override
   public final AdvertisementFramework advertisementFramework() {
      // Built again on each call from the ad provider pair and the current configuration.
      return ReachabilityFactory2.provideAppConfig(this.networkModule, this.appConfigurationProvider.get());
   }

   @Override
   public final MyLibraryViewModel myLibraryViewModel() {
      // Each call builds a new view model from the library catalog and service manager providers.
      return new MyLibraryViewModel(this.myLibraryCatalogProvider.get(), this.serviceManagerProvider.get());
   }

   /** The screens' view-model factory. */
   public final ViewModelFactory viewModelFactory() {
      return this.viewModelFactoryProvider.get();
   }

   /** The login screen's view-model factory. */
   public final void inject(app.login.LoginFragment fragment) {
      // Sets the fragment's field directly, so it must run before the fragment first uses its
      // view-model provider.
      fragment.viewModelProvider = this.viewModelFactoryProvider.get();
   }

   /** The context holder the order screen's IssueDateViewModel formats dates with. */
   public final Provider<ContextHolder> getAccountProvider() {
      // Returns the auth storage provider itself, so callers share it instead of getting a copy.
      return authStorageProvider;
   }

   /** The view-model factory's provider under the name the multi-RSS home reads. */
   public final Provider<ViewModelFactory> getLoginProvider() {
      return this.viewModelFactoryProvider;
   }

   /** The ad views' builder (the configured advertisement framework), built when asked for. */
   public final Provider<AdvertisementFramework> getAdvertisementViewBuilderProvider() {
      // The method reference defers the work: each get() calls advertisementFramework() and so
      // builds a new one.
      return this::advertisementFramework;
   }

   public final AdvertisementFramework createSupportService() {
      // Alias of advertisementFramework(); also a new object on each call.
      return advertisementFramework();
   }

   /** The ads repository under the name the multi-RSS home reads. */
   public final AdsRepository createDataLoader() {
      // Alias of adsRepository(); each call returns a new repository, separate from the one
      // AppBootstrap stores in the container.
      return adsRepository();
   }

   @Override
   public void inject(android.view.View view) {
      // Only KyMWebViewerLayout views get an advertisement framework injected; any other view is
      // left as it is.
      if (view instanceof com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout) {
         com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout_MembersInjector.injectAdvertisementFramework(
               (com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout) view, advertisementFramework());
      }
   }
}
