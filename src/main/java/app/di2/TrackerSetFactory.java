package app.di2;

import app.util.CollectionHelpers;

import eq.Intrinsics;

import java.util.HashSet;
import java.util.Objects;

import qp.Provider;

import app.tracking.EventTracker;

public final class TrackerSetFactory implements Provider {
    public final AppContextModule appContext;
    public final Provider<EventTracker> trackerProvider;

    public TrackerSetFactory(AppContextModule appContextModule, Provider<EventTracker> provider) {
        this.appContext = appContextModule;
        this.trackerProvider = provider;
    }

    @Override // qp.Provider
    public Object get() {
        AppContextModule appContextModule = this.appContext;
        EventTracker eventTracker = this.trackerProvider.get();
        Objects.requireNonNull(appContextModule);
        Intrinsics.f(eventTracker, "tracker");
        // Builds a new HashSet on every call, so each caller can change its set without affecting
        // the set another call returns.
        return new HashSet(CollectionHelpers.asCollection(eventTracker));
    }
}
