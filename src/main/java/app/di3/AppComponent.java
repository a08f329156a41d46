package app.di3;

import app.seldaro.RalraRoViewModel;
import app.seldaro.ArticleViewModelFactory;
import app.ixdadex.IxdaDexViewModel;
import app.ixdadex.IxdaDexViewModelFactory;
import app.context.AppConfiguration;
import app.context.AppContext;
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

/**
 * Builds the view-model providers from the four constructor inputs. Each field is built from
 * fields assigned above it, so the order of statements matters.
 */
public final class AppComponent implements Component {
    public final AppContextModule settings;
    public final ProviderPair config;
    public ContextProvider factory;
    public qp.a_2<PageSizeChooser> feedSource;
    public qp.a_2<AppConfiguration> paperSource;
    public ProviderFactory navigator;
    public qp.a_2<AnalyticsService> serviceSource;
    public ReachabilityFactory router;
    public ProviderFactory notifier;
    public qp.a_2<AppContext> viewModelSource;
    public ArticleSource articleSource;
    public qp.a_2<ServiceManager> sectionSource;
    public IxdaDexViewModelFactory moduleProvider;
    public do_.c_2 dispatcher;
    public qp.a_2<ViewModelFactory> componentSource;

    public AppComponent(
            CoreComponent appContext,
            AppContextModule settings,
            ProviderPair appConfig,
            AppModule moduleParams) {
        this.settings = settings;
        config = appConfig;
        factory = ContextProvider.create(settings);
        feedSource = do_.b_2.b(new ContextScopedFactory(appContext, factory));
        // paperSource feeds navigator, router, articleSource and moduleProvider, so it must be
        // assigned before any of them.
        paperSource = do_.b_2.b(new ContextProvider(moduleParams, 1));
        navigator = new ProviderFactory(feedSource, paperSource, 0);
        // Kind 0 makes SourceProvider return moduleParams.serviceRepository, and it fails if that
        // value is null.
        serviceSource = do_.b_2.b(new SourceProvider(moduleParams, 0));
        router = new ReachabilityFactory(appConfig, paperSource);
        notifier = new ProviderFactory(serviceSource, router, 1);
        // ModuleProvider returns moduleParams.userSettings and refuses a null value.
        viewModelSource = do_.b_2.b(new ModuleProvider(moduleParams));
        articleSource = new ArticleSource(paperSource, viewModelSource, serviceSource, 0);
        sectionSource = do_.b_2.b(new ServiceProvider(moduleParams, 1));
        moduleProvider =
                new IxdaDexViewModelFactory(paperSource, sectionSource, serviceSource, router);

        // The 6 matches the six registrations that follow. Keep the two in step when adding a view
        // model.
        do_.c_2.b_2 builder = new do_.c_2.b_2<>(6);
        builder.b(ArticleViewModel.class, navigator);
        builder.b(HomeViewModel.class, notifier);
        builder.b(FeedViewModel.class, articleSource);
        builder.b(IxdaDexViewModel.class, moduleProvider);
        // These two view models use shared holder instances rather than factories built from this
        // component's sources.
        builder.b(RalraRoViewModel.class, ArticleViewModelFactory.ArticleViewModelFactoryHolder.instance);
        builder.b(FeedFlowViewModel.class, FeedViewModelFactory.Holder.INSTANCE);

        // Built only after all six registrations. componentSource wraps the result on the next
        // line.
        dispatcher = builder.a();
        componentSource = do_.b_2.b(new ViewModelFactoryProvider(dispatcher));
    }
}
