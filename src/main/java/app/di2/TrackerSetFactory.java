/*
 * Builds a new mutable HashSet from the tracker the provider supplies, passed through
 * CollectionHelpers.asCollection, on every get(); the app context module is only null-checked.
 */
package app.di2;

import collections.CollectionHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Objects;

import javax.inject.Provider;

import app.tracking.AnalyticsTracker2;

public final class TrackerSetFactory implements Provider {
    public final AppContextModule appContext;
    public final Provider<AnalyticsTracker2> trackerProvider;

    public TrackerSetFactory(AppContextModule appContextModule, Provider<AnalyticsTracker2> provider) {
        this.appContext = appContextModule;
        this.trackerProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AppContextModule appContextModule = this.appContext;
        AnalyticsTracker2 eventTracker = this.trackerProvider.get();
        Objects.requireNonNull(appContextModule);
        Intrinsics.checkNotNullParameter(eventTracker, "tracker");
        // Each caller gets its own set, so adding to one doesn't affect sets from other calls; a
        // null tracker makes checkNotNullParameter throw before any set is built.
        return new HashSet(CollectionHelpers.asCollection(eventTracker));
    }
}
