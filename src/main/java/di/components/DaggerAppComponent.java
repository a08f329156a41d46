/*
 * Builds the app's object graph from four module objects and exposes the results as public fields.
 * The constructor runs initialize exactly once. The context provider is made first because the
 * catalog provider, the session cache and the request-helper factory all take it. A one-entry
 * view-model map keyed by PlayerViewModel feeds a cached ViewModelFactory. A last chain passes the
 * request helper and a ServiceHolder provider into the repository provider.
 */
package di.components;

import app.catalog.ServiceProvider;
import app.content2.NewspaperRadioRepository;
import app.di2.AppContextModule;
import app.di2.AppProvider;
import app.di2.ContextProvider;
import app.di2.MiscServiceProvider;
import app.di2.ServiceFactory;
import app.di2.ServiceManagerProvider;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;
import app.fetch.PlayerViewModel;
import app.fetch.PlayerViewModelFactory;
import app.services.ServiceHolder;
import app.util.AppModule;
import app.util.FeaturedRepository;

import account.SessionCache;

import catalog.CatalogModule;

import javax.inject.Provider;

import app.network.RequestHelper;
import request.SessionRequestHelper;

import app.session.SessionHelper;

public final class DaggerAppComponent implements AppConfig {
	public Provider<SessionHelper> sessionProvider;
	public Provider<SessionRequestHelper> sessionHelperProvider;
	public Provider<RequestHelper> requestHelperProvider;
	public Provider<ServiceHolder> mapperProvider;
	public Provider<NewspaperRadioRepository> articleListProvider;
	public Provider<ViewModelFactory> appProvider;
	public ContextProvider databaseModule;

	public ServiceProvider catalogCache;

	public dagger.internal.MapProviderFactory componentBuilder;

	public PlayerViewModelFactory repositoryFactory;
	public ServiceManagerProvider serviceHolder;
	public MiscServiceProvider requestModuleRef;

	public DaggerAppComponent(
			AppModule appModule,
			AppContextModule addRequestModule,
			CatalogModule catalogModule,
			FeaturedRepository requestModule) {
		initialize(appModule, addRequestModule, catalogModule, requestModule);
	}

	private void initialize(
			AppModule appModule,
			AppContextModule addRequestModule,
			CatalogModule catalogModule,
			FeaturedRepository requestModule) {

		// Must come first: the catalog cache, the session cache and the request-helper factory
		// below all receive this same instance.
		this.databaseModule = ContextProvider.create(addRequestModule);
		this.catalogCache = new ServiceProvider(appModule, this.databaseModule);
		this.serviceHolder = new ServiceManagerProvider(appModule, 1);

		MiscServiceProvider miscService = new MiscServiceProvider(appModule, 1);
		this.requestModuleRef = miscService;

		repositoryFactory = new PlayerViewModelFactory(this.catalogCache,
				this.serviceHolder,
				miscService);
		// Sized for one entry, PlayerViewModel bound to its factory; the built map is handed whole
		// to ViewModelFactoryProvider.
		dagger.internal.MapProviderFactory.Builder builder = dagger.internal.MapProviderFactory.builder(1);
		builder.put(PlayerViewModel.class, repositoryFactory);
		this.componentBuilder = builder.build();
		// DoubleCheck.provider caches the first get() result and returns it on later calls, so
		// each wrapped provider yields one shared object per component.
		this.appProvider = dagger.internal.DoubleCheck.provider(new ViewModelFactoryProvider(this.componentBuilder));

		this.sessionProvider = dagger.internal.DoubleCheck.provider(AppProvider.create(
				addRequestModule));
		this.sessionHelperProvider = dagger.internal.DoubleCheck.provider(new SessionCache(addRequestModule,
				this.databaseModule));

		// Takes the cached provider wrappers themselves rather than instances, so the session
		// objects it uses are the ones held in the two fields above.
		this.requestHelperProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(
				addRequestModule,
				this.databaseModule,
				this.sessionProvider,
				this.sessionHelperProvider));

		// Id 0 makes SwitchingProvider build a ServiceHolder; the catalog module is only
		// null-checked there.
		this.mapperProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(catalogModule, 0));

		// Depends on the two providers above, so it has to stay after them.
		this.articleListProvider = dagger.internal.DoubleCheck.provider(
				new ItemStoreProvider(requestModule, this.requestHelperProvider, mapperProvider));
	}
}
