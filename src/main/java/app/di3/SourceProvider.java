/*
 * Two-way provider chosen by kind: kind 0 returns the analytics service held by a CoreModule; any
 * other kind builds a new SettingsRepository from the AppContext of a wrapped provider.
 */
package app.di3;

import repository.SettingsRepository;
import config.AppContext;
import app.tracking.AnalyticsService;
import java.util.Objects;

public final class SourceProvider implements javax.inject.Provider {
    public final int kind;
    public final Object source;

    @Override
    public final Object get() {
        Object result;
        AnalyticsService analytics;
        // source is cast to fit the kind, so a mismatched pair fails with ClassCastException at
        // get(): kind 0 needs a CoreModule, any other kind a Provider of AppContext.
        switch(kind) {
            case 0:
                analytics = ((CoreModule)source).serviceRepository;
                Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
                result = analytics;
                break;
            default:
                // Nothing is cached here: each get() builds a new repository.
                result = new SettingsRepository(((AppContext)((javax.inject.Provider)source).get()));
        }

        return result;
    }

    public SourceProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
