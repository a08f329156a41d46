/*
 * Builds the application's dependency graph by hand from an AppModule. Most values are wrapped
 * with DoubleCheck.provider, which defers the underlying get() until first requested and then
 * returns that same object on every later call. Earlier providers are fed into the factories built
 * later (session, hotzone, auth flow, settings view models), so the order of assignments matters.
 * The three view-model factories are collected into a class-keyed map behind one shared
 * ViewModelFactory, which inject hands to the auto-translate settings fragment.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import session.AuthFlow;
import session.HotzoneModule;
import repository.HotzoneRepository;
import session.SessionFactory;
import accounts.SessionSource;

import app.settings2.SettingsViewModel;
import app.settings2.SettingsViewModel_Factory;

import app.download.MyLibraryCatalog;
import app.download.ProviderFactory;

import app.di2.ClientConfigProvider;
import app.di2.MiscServiceProvider;
import app.di2.ModuleProvider;
import app.di2.NavigationControllerProvider;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

import app.purchase2.PurchaseProvider;
import app.purchase2.PurchaseRequestsProvider;

import app.core.ServiceManager;

import callbacks.HotzoneController;

import app.auth.register.AuthorizationManager;

import app.tracking.AnalyticsService;
import app.tracking.AnalyticsTrackerFactory;
import app.tracking.TrackingServiceProvider;

import app.translation.TranslationService;

import app.autotranslate.AutoTranslationRepository;

import app.settings.autotranslate.AutoTranslateSettingsViewModel;
import app.settings.autotranslate.AutoTranslateSettingsProvider;

import app.di3.SourceProvider;

import sources.SettingsProvider;

import ui.transitions.FragmentFactory;

import di.components.SwitchingProvider;

import request.SessionRequestHelper;

import authflow.AuthFlowFactory;

public final class AppComponent implements ComponentProvider {
   public final AppModule module;
   public Provider<AppContext> appContextProvider;
   public Provider<AppConfiguration> appConfigurationProvider;
   public Provider<ServiceManager> serviceManagerProvider;
   public Provider<MyLibraryCatalog> libraryCatalogProvider;
   public Provider<AutoTranslationRepository> translationRepositoryProvider;
   public Provider<AccountInfo> accountInfoProvider;
   public SessionFactory sessionFactory;
   public Provider<SessionSource> sessionSourceProvider;
   public Provider<AnalyticsService> analyticsServiceProvider;
   public Provider<HotzoneController> hotzoneControllerProvider;
   public HotzoneModule hotzoneModule;
   public Provider<HotzoneRepository> hotzoneRepositoryProvider;
   public Provider<SessionRequestHelper> serviceMapperProvider;
   public Provider<TranslationService> translationServiceProvider;
   public Provider<AuthorizationManager> authorizationManagerProvider;
   public AuthFlowFactory authFlowFactory;
   public Provider<AuthFlow> authFlowProvider;
   public SettingsViewModel_Factory settingsViewModelFactory;
   public AutoTranslateSettingsProvider autoTranslateSettingsProvider;
   public SourceProvider sourceProvider;
   public MapProviderFactory viewModelFactoryMap;
   public Provider<ViewModelFactory> viewModelFactoryProvider;
   public Provider<FragmentFactory> fragmentFactoryProvider;

   public AppComponent(AppModule module) {
      this.module = module;
      this.appContextProvider = DoubleCheck.provider(new ModuleProvider(module, 1));
      this.appConfigurationProvider = DoubleCheck.provider(new PurchaseRequestsProvider(module, 1));
      this.serviceManagerProvider = DoubleCheck.provider(new AnalyticsTrackerFactory(module, 1));
      // The library catalog is derived from the service manager provider, so
      // serviceManagerProvider must already be assigned when this line runs.
      this.libraryCatalogProvider = DoubleCheck.provider(ProviderFactory.ofService(this.serviceManagerProvider));
      this.translationRepositoryProvider = DoubleCheck.provider(new MiscServiceProvider(module, 3));
      // InfoProvider returns module.accountInfo and throws NullPointerException on first get() if
      // the module was built with a null AccountInfo.
      this.accountInfoProvider = DoubleCheck.provider(new InfoProvider(module));
      // SessionFactory captures the five providers assigned above, so all of them must exist
      // before this call; the factory is then wrapped so a single SessionSource is shared.
      this.sessionFactory = new SessionFactory(this.appContextProvider, this.appConfigurationProvider,
            this.libraryCatalogProvider, this.translationRepositoryProvider, this.accountInfoProvider);
      this.sessionSourceProvider = DoubleCheck.provider(this.sessionFactory);
      this.analyticsServiceProvider = DoubleCheck.provider(new PurchaseProvider(module, 1));
      // SubscriptionProvider returns module.hotzoneController, with the same null check as
      // InfoProvider.
      this.hotzoneControllerProvider = DoubleCheck.provider(new SubscriptionProvider(module));
      // HotzoneModule is given the controller provider and is itself used as the provider for the
      // hotzone repository on the next line.
      this.hotzoneModule = new HotzoneModule(this.hotzoneControllerProvider);
      this.hotzoneRepositoryProvider = DoubleCheck.provider(this.hotzoneModule);
      this.serviceMapperProvider = DoubleCheck.provider(new SwitchingProvider(module, 1));
      this.translationServiceProvider = DoubleCheck.provider(new TrackingServiceProvider(module, 2));
      this.authorizationManagerProvider = DoubleCheck.provider(new ClientConfigProvider(module, 1));
      // AuthFlowFactory needs the app context, serviceMapper, translation service, authorization
      // manager and service manager providers, so each must be assigned before this point.
      this.authFlowFactory = new AuthFlowFactory(this.appContextProvider, this.serviceMapperProvider,
            this.translationServiceProvider, this.authorizationManagerProvider, this.serviceManagerProvider, 1);
      this.authFlowProvider = DoubleCheck.provider(this.authFlowFactory);
      // The settings view-model factory takes the session source, analytics, hotzone repository
      // and auth flow providers, which is why it is built only after all four.
      this.settingsViewModelFactory = new SettingsViewModel_Factory(this.sessionSourceProvider,
            this.analyticsServiceProvider, this.hotzoneRepositoryProvider, this.authFlowProvider);
      this.autoTranslateSettingsProvider = new AutoTranslateSettingsProvider(this.translationRepositoryProvider,
            this.analyticsServiceProvider);
      this.sourceProvider = new SourceProvider(this.sessionSourceProvider, 1);
      // The builder is sized for the three entries put below; a new view model needs its own put
      // keyed by its class.
      MapProviderFactory.Builder builder = MapProviderFactory.builder(3);
      builder.put(SettingsViewModel.class, this.settingsViewModelFactory);
      builder.put(AutoTranslateSettingsViewModel.class, this.autoTranslateSettingsProvider);
      builder.put(SettingsProvider.class, this.sourceProvider);
      this.viewModelFactoryMap = builder.build();
      // ViewModelFactoryProvider wraps the class-keyed map, and DoubleCheck makes every request
      // return one shared ViewModelFactory.
      this.viewModelFactoryProvider = DoubleCheck.provider(new ViewModelFactoryProvider(this.viewModelFactoryMap));
      this.fragmentFactoryProvider = DoubleCheck.provider(new NavigationControllerProvider(module, 1));
   }

   /** Field injection of the auto-translate settings screen: its view-model factory. */
   public void inject(app.settings.autotranslate.AutoTranslateSettingsFragment fragment) {
      // Each injected fragment receives the same ViewModelFactory instance because the provider
      // behind it is DoubleCheck-wrapped.
      fragment.viewModelProvider = this.viewModelFactoryProvider.get();
   }
}
