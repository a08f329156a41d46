/*
 * An injection provider that builds a fresh view model on every get call, chosen by kind: 0 builds
 * an ArticleViewModel and any other value a HomeViewModel. Its two dependency providers are
 * queried each time, first and then second.
 */
package ui.controls;

import advertising.AdvertisementFramework;
import config.AppConfiguration;
import app.home.HomeViewModel;
import app.seltanix.scroll.PageSizeChooser;
import app.tracking.AnalyticsService;

public final class ProviderFactory implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider first;
    public final javax.inject.Provider second;

    public ProviderFactory(javax.inject.Provider first, javax.inject.Provider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Both dependencies must come back as the types cast here, or get fails with
                // ClassCastException.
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
