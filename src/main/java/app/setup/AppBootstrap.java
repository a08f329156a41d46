/*
 * Wires the app's dependency graph at startup, in one long constructor that reads shared services
 * from the AppContainer singleton. It picks a navigator and nav-bar controller by the partner
 * flag, registers sign-in providers, seeds the purchase-flow cache, stores the onboarding flag and
 * sets up the Piano ID client. Then it fills builders for several feature components and stores
 * the container's app component in each feature's static holder. The app component is produced
 * last by withModules, and only after that are the startup events tracked. ComponentAccessor reads
 * the static instance field, so code without a reference to this object can still reach its
 * component.
 */
package app.setup;

import app.ads.AdManagerProvider;
import app.ads.AdMobBannerProvider;

import app.ads2.AdsRepository;

import app.tracking.AnalyticsService;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Retrofit;

import events.ServiceChangedEvent;

import app.di.AppModule;
import app.di.ComponentProvider;
import app.autotranslate.AutoTranslationRepository;

import app.auth.register.AuthorizationManager;

import bus.EventBus;

import callbacks.ConfigCallback;

import catalog.CatalogModule;

import app.translation.TranslationService;

import app.library2.ClientConfigRepository;
import app.library2.ServiceSubjectCache;

import clock.ClockProvider;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;
import config.ConfigSource;

import retrofit2.converter.moshi.MoshiConverterFactory;

import app.di2.AppContainer;
import app.di2.AppContextModule;
import app.util.CoreComponent;
import ui.onboarding.CoreComponentBuilder;
import ui.onboarding.CoreComponentHolder;
import ui.onboarding.CoreDependencies;
import app.di2.NavigationControllerHolder;
import app.di2.ProviderPair;
import app.di4.Bootstrap;
import ui.onboarding.SharedComponentBuilder;
import ui.onboarding.SharedComponentHolder;

import analytics.CallbackDispatcher;

import app.autotranslate.AutoTranslateStateMonitor;
import extras.ExtrasComponentBuilder;
import di.components.AppConfig;

import fragments.FragmentFactory2;

import callbacks.HotzoneController;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import io.piano.android.id.models.PianoIdApi;

import java.util.ArrayList;
import java.util.Objects;

import com.squareup.moshi.Moshi;

import logging.LogSetup;

import app.publications.migration.MergeStrategy;

import modules.ApiModule;
import modules.BuilderChecks;
import app.util.CommonHelpers;
import modules.ComponentModule;
import modules.ConnectivityModule;
import modules.LocalStorageModule;
import modules.TranslationModule;

import app.navigation.AppNavigator;
import navigation.AuthenticatedNavigator;
import app.navigation.NavBarController;
import app.navigation.NavigationDependencies;
import navigation.PartnerNavBarController;
import app.navigation.ScreenFactory;

import database.NewspaperProvider;

import ui.transitions.FragmentFactory;

import partner.AuthHelper;

import pianoaccount.PianoAccountHandler;

import io.piano.android.id.ApiVersion;
import io.piano.android.id.PianoIdClient;
import io.piano.android.id.PianoIdHolder;

import pianologin.PianoLoginHandler;

import com.google.android.gms.common.GoogleApiAvailability;

import resources.ResourceUrlDownloader;

import app.core.ResourceReader;

import scheduling.SyncModule;

import app.core.DatabaseHelper;
import app.core.ReachabilityMonitor;
import app.core.Resource;
import app.core.ServiceManager;
import app.core.SubscriptionState;

import request.SessionRequestHelper;

import ui.onboarding.SettingsComponent;
import settings.SettingsComponentBuilder;
import app.core2.Component;

import signin.EmailSignIn;
import signin.FacebookSignIn;
import signin.GoogleSignIn;
import signin.LinkedInSignIn;
import app.callbacks2.TwitterSignIn;

import splash.StartupInfo;

import startup.ResourcesInit;

import startupevents.StartupEvent;

import app.di4.DaggerAppComponent;
import storage.StorageComponentBuilder;

import app.onboarding4.ServiceSubscriptionFactory;

import text.TextUtils2;

import translation.TranslationComponentBuilder;
import app.di3.CoreModule;

/**
 * Startup wiring. It builds navigation, publishes each feature component through its static
 * holder, and builds the app component last.
 */
public final class AppBootstrap {

	/**
	 * Read by ComponentAccessor on every call; while it is null the accessor returns null instead
	 * of a component.
	 */
	public static AppBootstrap instance;

	/**
	 * Shared accessor for code that holds no AppBootstrap reference; it reads instance at call
	 * time, so it always reflects whichever object is stored there at that moment.
	 */
	public static final ComponentAccessor accessor = new ComponentAccessor();

	/** This instance's component (the screens read their dependencies from it). */
	public final AppGraph getComponent() {
		// The field is typed as the generated component but returned as AppGraph, so callers see
		// only the graph interface.
		return appComponent;
	}

	/**
	 * Assigned once, from withModules at the end of the constructor, after every feature holder
	 * and the core component have been published.
	 */
	public final DaggerAppComponent appComponent;

	/**
	 * The context serves logging setup, resource reading, string lookups and the Play services
	 * check; info supplies the startup events replayed to the tracker at the very end.
	 */
	public AppBootstrap(final Context context, final StartupInfo info) {

		// The LogSetup object is not kept; only its construction matters here, and it runs before
		// any container work.
		new LogSetup(context);

		AdManagerProvider dfp = new AdManagerProvider();
		AdMobBannerProvider admob = new AdMobBannerProvider();
		// This one provider pair is later reused as networkModule by the translation, core and app
		// builders, so all three share these two ad provider instances.
		ProviderPair pair = new ProviderPair(dfp, admob);
		// getOrCreate returns the shared container; the Piano step later reaches the same
		// container through AppContainer.get() without arguments.
		AppContainer component = AppContainer.getOrCreate(context, pair);

		ConfigSource configSource = component.configSourceProvider.get();
		// The config-update subscription is made before anything below reads the configuration.
		configSource.settings.updates.subscribe(new ConfigCallback(configSource, 2));

		AppConfiguration appConfig = component.getAppConfiguration();
		ServiceManager checkService = component.getServiceManager();
		NewspaperProvider newspaperProvider = component.getNewspaperProvider();
		ReachabilityMonitor serviceReachability = component.getServiceReachability();
		AppConfiguration appConfiguration = component.getAppConfiguration();
		ClientConfigRepository clientConfigRepository = component.getClientConfigRepository();
		// ScreenFactory is built from the same configuration and client config repository the
		// navigator will use.
		ScreenFactory fragmentFactory = new ScreenFactory(
				appConfiguration, clientConfigRepository);
		NavigationDependencies navDeps = new NavigationDependencies(context, appConfig, checkService, newspaperProvider, serviceReachability, fragmentFactory);

		AppConfiguration appconfig = navDeps.appConfiguration;
        AppNavigator navigation;

        // Partner builds get an AuthenticatedNavigator with its own AuthHelper and the content
        // provider; other builds get a plain AppNavigator without either. Both are AppNavigator
        // instances, which the cast in the nav-bar step relies on.
        if (appconfig.partner.enabled) {
            navigation = new AuthenticatedNavigator(
                    navDeps.context,
                    appconfig,
                    new AuthHelper(navDeps.serviceManager),
                    navDeps.contentProvider,
                    navDeps.serviceManager,
                    navDeps.serviceReachability,
                    navDeps.fragmentFactory
            );
        } else {
            navigation = new AppNavigator(
                    navDeps.context,
                    appconfig,
                    navDeps.serviceManager,
                    navDeps.serviceReachability,
                    navDeps.fragmentFactory
            );
        }

        // The chosen navigator is stored in the container here; the nav-bar step and the feature
        // builders below read a navigation controller back from the container.
        component.navigationModule.navigationController = navigation;

		// The extras builder only receives default sync and connectivity modules; its holder is
		// then pointed at the container's app component, not at a component built from this
		// builder.
		ExtrasComponentBuilder extrasBuilder = new ExtrasComponentBuilder();
		AppContextModule extrasDeviceModule = component.deviceModule;
		// requireNonNull makes startup stop with a NullPointerException if the container has no
		// device module; the same check repeats before each builder below.
		Objects.requireNonNull(extrasDeviceModule);
        if (extrasBuilder.syncModule == null) {
            extrasBuilder.syncModule = new SyncModule();
        }
        if (extrasBuilder.connectivityModule == null) {
            extrasBuilder.connectivityModule = new ConnectivityModule();
        }
		SyncModule extrasSyncModule = extrasBuilder.syncModule;
		ConnectivityModule extrasConnectivityModule = extrasBuilder.connectivityModule;
		Bootstrap.Holder.instance = component.appComponent;

		AppConfiguration navBarConfig = component.getAppConfiguration();
		AppNavigator navigator = (AppNavigator) component.getNavigationController();
		// The nav-bar controller follows the same partner flag as the navigator, so partner builds
		// get the partner variant of both.
		component.dataComponent = navBarConfig.partner.enabled
				? new PartnerNavBarController(navBarConfig, navigator)
				: new NavBarController(navBarConfig, navigator);
		component.fragmentFactory = new FragmentFactory2();
		component.resourceProvider = new ResourceReader(context);
		// Only partner builds get the web-link extender as trackerSink; otherwise that field keeps
		// whatever the container already had.
		if (component.getAppConfiguration().partner.enabled) {
			ServiceManager manager = component.getServiceManager();
			AuthHelper authHelper = new AuthHelper(manager);
			ServiceManager manager2 = component.getServiceManager();
			component.trackerSink = new KymWebLinkExtender(context, authHelper, manager2);
		}
		ArrayList services = component.services;
		// Appended to the container's service list, so any factories already present stay ahead of
		// it.
		services.add(new ServiceSubscriptionFactory(MergeStrategy.Merge));

		AppConfiguration appConfig2 = component.getAppConfiguration();
		ServiceManager manager3 = component.getServiceManager();
		// One AdsRepository is shared: after the next line analyticsRegistry, adsRepository and
		// adRepository all refer to this same object.
		component.analyticsRegistry = new AdsRepository(context, appConfig2, manager3);
		component.adsRepository = component.adRepository = component.analyticsRegistry;

		// Resources are initialised from the container's app context before the service-change
		// subscription and sign-in registration that follow.
		ResourcesInit.init(component.appContext);
		// From here on, every ServiceChangedEvent observed on the bus is handed to a
		// CallbackDispatcher bound to this container.
		EventBus.instance.observe(ServiceChangedEvent.class).subscribe(new CallbackDispatcher(component, 6));

		// Sign-in providers
		ClientConfigRepository repository = component.getClientConfigRepository();
		// 0 is ConnectionResult.SUCCESS, so Google sign-in is registered only when Play services
		// are usable on the device.
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
			repository.register(new GoogleSignIn());
		}
		// The next two providers are registered only when their app id string resource is
		// non-empty (TextUtils.isEmpty also treats null as empty); the last two are unconditional,
		// so the repository ends with between two and five providers, in this order.
		if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
			repository.register(new FacebookSignIn());
		}
		if (!TextUtils.isEmpty(context.getString(R.string.twitter_app_id))) {
			repository.register(new TwitterSignIn(context));
		}
		repository.register(new LinkedInSignIn(context));
		repository.register(new EmailSignIn());

		// Seeds the purchase flow for the current service: a known subscription state is pushed
		// straight into that service's subject as a Success, otherwise load fetches it; with no
		// current service nothing is seeded.
		ServiceSubjectCache loader = component.purchaseFlow;
		Service service = loader.serviceSource.getCurrent();
		if (service != null) {
			SubscriptionState state = service.subscription;
			if (state != null) {
				loader.getOrCreateSubject(service).onNext(new Resource.Success<>(state, false));
			} else {
				loader.load(service);
			}
		}

        AppContext userSettings = component.getServerConfig();
        boolean showOnboarding = component.getAppConfiguration().onboarding.enabled;
        // apply() writes the onboarding flag asynchronously, and syncState is called on the server
        // config right afterwards.
        userSettings.preferences.edit().putBoolean("show_onboarding_experiment_state", showOnboarding).apply();
        component.getServerConfig().syncState();

        //piano id
        String endpoint = AppContainer.get().getAppConfiguration().pianoConfig.endpoint;
        String apiToken = AppContainer.get().getAppConfiguration().pianoConfig.apiToken;
        if (endpoint.length() > 0 && apiToken.length() > 0) {
            PianoIdClient pianoIdInstance = PianoIdHolder.instance;
            // The client is built once and kept in PianoIdHolder; a later construction reuses it
            // but still adds both handlers again.
            if (pianoIdInstance == null) {
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Level NONE makes the logging interceptor write nothing for requests or
                // responses.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                httpClientBuilder.interceptors().add(loggingInterceptor);
                OkHttpClient httpClientConfig = httpClientBuilder.build();
                Moshi.Builder configBuilder = new Moshi.Builder();
                // This Moshi instance, with the ApiVersion adapter, is shared by the Retrofit
                // converter and the ID client itself.
                configBuilder.add(ApiVersion.DEFAULT);
                Moshi config = configBuilder.build();
                Retrofit.Builder apiClientBuilder = new Retrofit.Builder();
                apiClientBuilder.client(httpClientConfig);
                // Retrofit rejects a base URL whose path does not end in a slash, so the
                // configured endpoint must end with one.
                apiClientBuilder.baseUrl(endpoint);
                apiClientBuilder.addConverterFactory(MoshiConverterFactory.create(config));
                PianoIdApi api = apiClientBuilder.build().create(PianoIdApi.class);
                pianoIdInstance = new PianoIdClient(api, config, apiToken);
                PianoIdHolder.instance = pianoIdInstance;
            }

            pianoIdInstance.addHandler(new PianoLoginHandler());
            pianoIdInstance.addHandler(new PianoAccountHandler());
        }

		AppContext userSettings1 = component.getServerConfig();
		AppConfiguration appConfig1 = component.getAppConfiguration();
		AutoTranslationRepository catalog = component.appComponent.autoTranslationRepositoryProvider.get();
		AnalyticsService analyticsTracker = component.trackerProvider;
		HotzoneController hotzoneController = component.getMediaStore();
		AccountInfo generalInfo = component.generalInfo;
		FragmentFactory navigationController = component.getNavigationController();
		SessionRequestHelper sessionRequestHelper = component.coreGraph.sessionRequestHelperProvider.get();
		TranslationService resourceUrlDownloader = component.appComponent.translationServiceProvider.get();
		AuthorizationManager deviceAuthorizationManager = component.appComponent.authorizationManagerProvider.get();
		ServiceManager serviceManager1 = component.getServiceManager();
		AppModule appModuleParams = new AppModule(
				userSettings1, appConfig1, catalog, analyticsTracker, hotzoneController, generalInfo,
				navigationController, sessionRequestHelper, resourceUrlDownloader,
				deviceAuthorizationManager, serviceManager1, context);
		// From here the container's app component is published to feature holders one after
		// another; each gets that same object, the one withModules is called on at the end.
		ComponentProvider.ComponentHolder.component = component.appComponent;

		// Shared builder: default api and catalog modules are filled in only when unset, after
		// requireNonNull checks the container's cache and device modules.
		SharedComponentBuilder sharedBuilder = new SharedComponentBuilder();
		Objects.requireNonNull(component.cacheModule);
		AppContextModule sharedDeviceModule = component.deviceModule;
		Objects.requireNonNull(sharedDeviceModule);
		if (sharedBuilder.apiModule == null) {
			sharedBuilder.apiModule = new ApiModule();
		}
		if (sharedBuilder.catalogModule == null) {
			sharedBuilder.catalogModule = new CatalogModule();
		}
		ApiModule sharedApiModule = sharedBuilder.apiModule;
		CatalogModule sharedCatalogModule = sharedBuilder.catalogModule;
		SharedComponentHolder.Holder.component = component.appComponent;

		StorageComponentBuilder storageBuilder = new StorageComponentBuilder();
		// localStorageModule is set explicitly, so of the null checks below only the catalog and
		// api ones can create a default.
		storageBuilder.localStorageModule = new LocalStorageModule();
		AppContextModule storageDeviceModule = component.deviceModule;
		Objects.requireNonNull(storageDeviceModule);
		if (storageBuilder.localStorageModule == null) {
			storageBuilder.localStorageModule = new LocalStorageModule();
		}
		if (storageBuilder.catalogModule == null) {
			storageBuilder.catalogModule = new CatalogModule();
		}
		if (storageBuilder.apiModule == null) {
			storageBuilder.apiModule = new ApiModule();
		}
		LocalStorageModule localStorageModule = storageBuilder.localStorageModule;
		CatalogModule storageCatalogModule = storageBuilder.catalogModule;
		ApiModule storageApiModule = storageBuilder.apiModule;
		AppConfig.ConfigHolder.instance = component.appComponent;

		SettingsComponentBuilder settingsBuilder = new SettingsComponentBuilder();
		AppContextModule settingsDeviceModule = component.deviceModule;
		Objects.requireNonNull(settingsDeviceModule);
		if (settingsBuilder.connectivityModule == null) {
			settingsBuilder.connectivityModule = new ConnectivityModule();
		}
		ConnectivityModule settingsConnectivityModule = settingsBuilder.connectivityModule;
		Component.ComponentHolder.component = component.appComponent;

		TranslationComponentBuilder translationBuilder = new TranslationComponentBuilder();
		// The translation builder takes the ad provider pair as its network module and the
		// container's device module.
		translationBuilder.networkModule = pair;
		AppContextModule translationDeviceModule = component.deviceModule;
		Objects.requireNonNull(translationDeviceModule);
		translationBuilder.deviceModule = translationDeviceModule;
		AppContext userSettings2 = component.getServerConfig();
		AppConfiguration appConfig3 = component.getAppConfiguration();
		AnalyticsService analyticsTracker2 = component.trackerProvider;
		HotzoneController hotzoneController2 = component.getMediaStore();
		AccountInfo generalInfo2 = component.generalInfo;
		FragmentFactory navigationController2 = component.getNavigationController();
		SessionRequestHelper sessionRequestHelper2 = component.coreGraph.sessionRequestHelperProvider.get();
		AutoTranslateStateMonitor resourceUrlDownloader2 = component.autoTranslateStateMonitor;
		AuthorizationManager deviceAuthorizationManager2 = component.appComponent.authorizationManagerProvider.get();
		ServiceManager serviceManager2 = component.getServiceManager();
		// CoreModule takes the auto-translate state monitor where the earlier AppModule took the
		// translation service; its other arguments come from the same container getters.
		translationBuilder.dependencies = new CoreModule(userSettings2, appConfig3, analyticsTracker2,
				hotzoneController2, generalInfo2, navigationController2, sessionRequestHelper2,
				resourceUrlDownloader2, deviceAuthorizationManager2, serviceManager2);
		if (translationBuilder.translationModule == null) {
			translationBuilder.translationModule = new TranslationModule();
		}
		// translationModule gets its default first, then the three required inputs, all assigned
		// above, are checked.
		BuilderChecks.checkRequirement(translationBuilder.deviceModule, AppContextModule.class);
		BuilderChecks.checkRequirement(translationBuilder.networkModule, ProviderPair.class);
		BuilderChecks.checkRequirement(translationBuilder.dependencies, CoreModule.class);
		TranslationModule translationModule = translationBuilder.translationModule;
		AppContextModule translationDevice = translationBuilder.deviceModule;
		ProviderPair translationNetwork = translationBuilder.networkModule;
		CoreModule translationDependencies = translationBuilder.dependencies;
		app.di3.Component.ComponentHolder.component = component.appComponent;

		// Holds the navigator chosen at the start; the core and app builders both use this one
		// holder as their storage module.
		NavigationControllerHolder navigationHolder = new NavigationControllerHolder();
		navigationHolder.navigationController = navigation;

		// Core component: container modules plus a CoreDependencies built from current container
		// values; any module still null afterwards gets its default before construction.
		CoreComponentBuilder coreBuilder = new CoreComponentBuilder();
		TextUtils2 coreAppModule = component.profileModule;
		Objects.requireNonNull(coreAppModule);
		coreBuilder.appModule = coreAppModule;
		AppContextModule coreDeviceModule = component.deviceModule;
		Objects.requireNonNull(coreDeviceModule);
		coreBuilder.deviceModule = coreDeviceModule;
		coreBuilder.storageModule = navigationHolder;
		Objects.requireNonNull(component.legacyModule);
		ComponentModule coreCacheModule = component.cacheModule;
		Objects.requireNonNull(coreCacheModule);
		coreBuilder.cacheModule = coreCacheModule;
		coreBuilder.networkModule = pair;
		ServiceManager serviceManager3 = component.getServiceManager();
		AccountInfo generalInfo3 = component.generalInfo;
		DatabaseHelper databaseHelper = component.databaseHelper;
		AppConfiguration appConfig4 = component.getAppConfiguration();
		AppContext userSettings3 = component.getServerConfig();
		coreBuilder.dependencies = new CoreDependencies(serviceManager3, generalInfo3, databaseHelper, appConfig4, userSettings3);
		BuilderChecks.checkRequirement(coreBuilder.deviceModule, AppContextModule.class);
		if (coreBuilder.appModule == null) {
			coreBuilder.appModule = new TextUtils2();
		}
		if (coreBuilder.cacheModule == null) {
			coreBuilder.cacheModule = new ComponentModule();
		}
		BuilderChecks.checkRequirement(coreBuilder.networkModule, ProviderPair.class);
		if (coreBuilder.storageModule == null) {
			coreBuilder.storageModule = new NavigationControllerHolder();
		}
		BuilderChecks.checkRequirement(coreBuilder.dependencies, CoreDependencies.class);
		if (coreBuilder.syncModule == null) {
			coreBuilder.syncModule = new SyncModule();
		}
		if (coreBuilder.connectivityModule == null) {
			coreBuilder.connectivityModule = new ConnectivityModule();
		}
		if (coreBuilder.clockProvider == null) {
			coreBuilder.clockProvider = new ClockProvider();
		}
		if (coreBuilder.helpers == null) {
			coreBuilder.helpers = new CommonHelpers();
		}
		// Unlike the other feature holders, the core holder gets a newly constructed CoreComponent
		// rather than the container's app component.
		CoreComponentHolder.Holder.component = new CoreComponent(
				coreBuilder.deviceModule,
				coreBuilder.appModule,
				coreBuilder.cacheModule,
				coreBuilder.networkModule,
				coreBuilder.storageModule,
				coreBuilder.dependencies,
				coreBuilder.syncModule,
				coreBuilder.connectivityModule,
				coreBuilder.clockProvider,
				coreBuilder.helpers);

		// The app builder's inputs mirror the core builder's: same text module, device module,
		// navigation holder, provider pair and cache module, plus an AppDependencies bundle.
		AppComponentBuilder builder = new AppComponentBuilder();
		TextUtils2 appTextModule = component.profileModule;
		Objects.requireNonNull(appTextModule);
		builder.appModule = appTextModule;
		AppContextModule appDeviceModule = component.deviceModule;
		Objects.requireNonNull(appDeviceModule);
		builder.deviceModule = appDeviceModule;
		builder.storageModule = navigationHolder;
		Objects.requireNonNull(component.legacyModule);
		builder.networkModule = pair;
		ComponentModule appCacheModule = component.cacheModule;
		Objects.requireNonNull(appCacheModule);
		builder.cacheModule = appCacheModule;
		AppContext userSettings4 = component.getServerConfig();
		ClientConfigRepository clientConfigRepository2 = component.getClientConfigRepository();
		AppConfiguration appConfig5 = component.getAppConfiguration();
		HotzoneController hotzoneController3 = component.getMediaStore();
		AccountInfo generalInfo4 = component.generalInfo;
		ResourceUrlDownloader resourceUrlDownloader3 = component.appComponent.resourceUrlDownloaderProvider.get();
		AuthorizationManager deviceAuthorizationManager3 = component.appComponent.authorizationManagerProvider.get();
		ServiceManager serviceManager4 = component.getServiceManager();
		// The constructor's argument order differs from the reads above: the client config
		// repository fetched second is passed last.
		builder.dependencies = new AppDependencies(userSettings4,
				appConfig5,
				hotzoneController3,
				generalInfo4,
				resourceUrlDownloader3,
				deviceAuthorizationManager3, serviceManager4, clientConfigRepository2);
		if (builder.appModule == null) {
			builder.appModule = new TextUtils2();
		}
		if (builder.cacheModule == null) {
			builder.cacheModule = new ComponentModule();
		}
		BuilderChecks.checkRequirement(builder.networkModule, ProviderPair.class);
		BuilderChecks.checkRequirement(builder.deviceModule, AppContextModule.class);
		if (builder.storageModule == null) {
			builder.storageModule = new NavigationControllerHolder();
		}
		if (builder.syncModule == null) {
			builder.syncModule = new SyncModule();
		}
		if (builder.connectivityModule == null) {
			builder.connectivityModule = new ConnectivityModule();
		}
		BuilderChecks.checkRequirement(builder.dependencies, AppDependencies.class);
		// The app component is built after every feature holder is set and after the ID client setup.
		this.appComponent = component.appComponent.withModules(
				builder.appModule,
				builder.cacheModule,
				builder.networkModule,
				builder.deviceModule,
				builder.storageModule,
				builder.syncModule,
				builder.connectivityModule,
				builder.dependencies);

		// Startup events gathered before the component existed are tracked now, in list order; an
		// empty list tracks nothing.
		for (StartupEvent event : info.events) {
			component.trackerProvider.trackEvent(event.getEvent());
		}
	}

	/**
	 * Gives access to the component of the current instance.
	 */
	public static final class ComponentAccessor {
		/**
		 * @return the component, or null when there is no instance
		 */
		public final AppGraph get() {
			// Same result as getComponent; both read the static instance at call time.
			return getComponent();
		}

		public final AppGraph getComponent() {
			// The static field is read once into a local, so the null check and the component read
			// use the same instance.
			AppBootstrap current = AppBootstrap.instance;
			return current != null ? current.appComponent : null;
		}
	}
}
