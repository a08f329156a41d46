/*
 * Wires the app's dependency graph by hand and exposes one ViewModelFactory built from it. Each
 * field is built from fields assigned before it, so the order of assignments in the constructor is
 * the dependency order. Providers wrapped in DoubleCheck hand out one instance for the life of
 * this component. Six view-model classes are mapped to the providers that make them, and that map
 * feeds the factory that getViewModelsFactory returns.
 */
package app.di3;

import app.homefeed.RalraRoViewModel;
import app.seldaro.ArticleViewModelFactory;
import app.ixdadex.IxdaDexViewModel;
import app.ixdadex.IxdaDexViewModelFactory;
import config.AppConfiguration;
import config.AppContext;
import app.core.ReachabilityFactory;
import app.core.ServiceManager;
import app.di2.AppContextModule;
import app.di2.ContextProvider;
import app.di2.ContextScopedFactory;
import app.di2.ProviderPair;
import app.di2.ServiceProvider;
import app.di2.ViewModelFactory;
import app.di2.ViewModelFactoryProvider;
import app.feedflow.FeedFlowViewModel;
import app.feedflow.FeedViewModelFactory;
import app.home.HomeViewModel;
import app.homefeed2.ArticleSource;
import app.homefeed2.FeedViewModel;
import app.seltanix.scroll.PageSizeChooser;
import app.tracking.AnalyticsService;
import app.util.CoreComponent;
import ui.controls.ArticleViewModel;
import ui.controls.ProviderFactory;

public final class AppComponent implements Component {
    public final AppContextModule settings;
    public final ProviderPair config;
    public ContextProvider factory;
    public javax.inject.Provider<PageSizeChooser> feedSource;
    public javax.inject.Provider<AppConfiguration> paperSource;
    public ProviderFactory navigator;
    public javax.inject.Provider<AnalyticsService> serviceSource;
    public ReachabilityFactory router;
    public ProviderFactory notifier;
    public javax.inject.Provider<AppContext> viewModelSource;
    public ArticleSource articleSource;
    public javax.inject.Provider<ServiceManager> sectionSource;
    public IxdaDexViewModelFactory moduleProvider;
    public dagger.internal.MapProviderFactory dispatcher;
    public javax.inject.Provider<ViewModelFactory> componentSource;

    public AppComponent(
            CoreComponent appContext,
            AppContextModule settings,
            ProviderPair appConfig,
            CoreModule moduleParams) {
        this.settings = settings;
        config = appConfig;
        factory = ContextProvider.create(settings);
        // DoubleCheck memoizes: the first get() builds the PageSizeChooser, and every later get()
        // on this component returns that same object.
        feedSource = dagger.internal.DoubleCheck.provider(new ContextScopedFactory(appContext, factory));
        paperSource = dagger.internal.DoubleCheck.provider(new ContextProvider(moduleParams, 1));
        // navigator receives the feedSource and paperSource providers, not their values, so
        // nothing is built yet; placed above the two lines before it, it would receive null
        // fields.
        navigator = new ProviderFactory(feedSource, paperSource, 0);
        // SourceProvider with kind 0 returns the CoreModule's serviceRepository, and its null
        // check fails at the first get(), not here.
        serviceSource = dagger.internal.DoubleCheck.provider(new SourceProvider(moduleParams, 0));
        router = new ReachabilityFactory(appConfig, paperSource);
        notifier = new ProviderFactory(serviceSource, router, 1);
        // ModuleProvider hands back the CoreModule's userSettings, so this memoized provider
        // yields that one AppContext or throws on its first get() if it is null.
        viewModelSource = dagger.internal.DoubleCheck.provider(new ModuleProvider(moduleParams));
        articleSource = new ArticleSource(paperSource, viewModelSource, serviceSource, 0);
        sectionSource = dagger.internal.DoubleCheck.provider(new ServiceProvider(moduleParams, 1));
        // Must come after sectionSource, serviceSource and router, since it takes all three along
        // with paperSource.
        moduleProvider =
                new IxdaDexViewModelFactory(paperSource, sectionSource, serviceSource, router);

        // The builder is sized for the six entries put below; each key is a view-model class and
        // each value is the provider that makes it.
        dagger.internal.MapProviderFactory.Builder builder = dagger.internal.MapProviderFactory.builder(6);
        builder.put(ArticleViewModel.class, navigator);
        builder.put(HomeViewModel.class, notifier);
        builder.put(FeedViewModel.class, articleSource);
        builder.put(IxdaDexViewModel.class, moduleProvider);
        // This entry and the next use static shared factory instances, so the same objects serve
        // every component.
        builder.put(RalraRoViewModel.class, ArticleViewModelFactory.ArticleViewModelFactoryHolder.instance);
        builder.put(FeedFlowViewModel.class, FeedViewModelFactory.Holder.INSTANCE);

        dispatcher = builder.build();
        componentSource = dagger.internal.DoubleCheck.provider(new ViewModelFactoryProvider(dispatcher));
    }

    /** The view-model factory the screens build their view models with. */
    public ViewModelFactory getViewModelsFactory() {
        // Each call returns the same factory instance, memoized by DoubleCheck.
        return componentSource.get();
    }
}
