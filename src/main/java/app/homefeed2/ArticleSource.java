package app.homefeed2;

import javax.inject.Provider;

import app.tracking.AnalyticsService;
import config.AppConfiguration;
import config.AppContext;

/**
 * Builds the home news feed's view model from the component's sources (the view-model map's
 * entry for FeedViewModel). kind is the component's factory kind; 0 is the only one.
 */
public final class ArticleSource implements Provider<FeedViewModel> {
    public final Provider<AppConfiguration> appConfiguration;
    public final Provider<AppContext> appContext;
    public final Provider<AnalyticsService> analyticsService;
    public final int kind;

    public ArticleSource(Provider<AppConfiguration> appConfiguration, Provider<AppContext> appContext,
                         Provider<AnalyticsService> analyticsService, int kind) {
        this.appConfiguration = appConfiguration;
        this.appContext = appContext;
        this.analyticsService = analyticsService;
        this.kind = kind;
    }

    @Override
    public FeedViewModel get() {
        return new FeedViewModel(appConfiguration.get(), appContext.get(), analyticsService.get());
    }
}
