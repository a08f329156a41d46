package ui.controls;

import advertising.AdvertisementFramework;
import config.AppConfiguration;
import app.home.HomeViewModel;
import app.seltanix.scroll.PageSizeChooser;
import app.tracking.AnalyticsService;

/**
 * Kind 0 builds an ArticleViewModel, and any other kind a HomeViewModel. Every get creates a new
 * instance from fresh provider values.
 */
public final class ProviderFactory implements qp.a_2 {
    public final int kind;
    public final qp.a_2 first;
    public final qp.a_2 second;

    public ProviderFactory(qp.a_2 first, qp.a_2 second, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // The first provider must yield the layout chooser and the second the
                // configuration, matching the constructor order.
                PageSizeChooser layoutManager = (PageSizeChooser) this.first.get();
                AppConfiguration configuration = (AppConfiguration) this.second.get();
                return new ArticleViewModel(layoutManager, configuration);
            }
            default: {
                AnalyticsService analyticsService = (AnalyticsService) this.first.get();
                AdvertisementFramework advertisementFramework = (AdvertisementFramework) this.second.get();
                return new HomeViewModel(analyticsService, advertisementFramework);
            }
        }
    }
}
