/*
 * Supplies one of two objects to a Dagger graph, chosen by the switch id given at construction. Id
 * 0 makes a new search view model from the search module and the app configuration. Any other id
 * returns the analytics service held by the app container singleton.
 */
package app.di2;

import app.util.AnalyticsModule;

import kotlin.jvm.internal.Intrinsics;

import g2.SearchModule;

import java.util.Objects;

import app.catalog.SearchViewModel;

import javax.inject.Provider;

import app.tracking.AnalyticsService;

public final class AnalyticsProvider implements Provider {
    public final Object source;
    public final int switchId;

    public AnalyticsProvider(Object source, int switchId) {
        this.switchId = switchId;
        this.source = source;
    }

    /**
     * Needs AppContainer.getInstance() to be non-null with analyticsTracker already set;
     * checkNotNullExpressionValue throws if the field is null.
     */
    public static AnalyticsService provideAnalyticsTracker(AnalyticsModule analyticsModule) {
        Objects.requireNonNull(analyticsModule);
        AnalyticsService analyticsTracker = AppContainer.getInstance().analyticsTracker;
        Intrinsics.checkNotNullExpressionValue(analyticsTracker, "getInstance().analyticsTracker");
        return analyticsTracker;
    }

    @Override // javax.inject.Provider
    public Object get() {
        switch (this.switchId) {
            case 0:
                SearchModule searchModule = (SearchModule) this.source;
                Objects.requireNonNull(searchModule);
                // The second argument is true when featureConfig.enabled is false, and each get()
                // makes a new view model.
                return new SearchViewModel(true, !AppContainer.getInstance().getAppConfiguration().featureConfig.enabled, 14);
            default:
                return provideAnalyticsTracker((AnalyticsModule) this.source);
        }
    }
}
