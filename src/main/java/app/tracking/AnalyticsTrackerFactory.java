/*
 * Supplies objects to dependency injection on demand. The stored id decides whether get() builds a
 * new AnalyticsTracker2 from a HotzoneController provider or returns an AppModule's
 * ServiceManager.
 */
package app.tracking;

import java.util.Objects;

import app.core.ServiceManager;

import app.di.AppModule;

import callbacks.HotzoneController;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Provider {
    public final int $id;
    public final Object source;

    public AnalyticsTrackerFactory(final Object source, final int $id) {
        this.$id = $id;
        this.source = source;
    }

    @Override
    public final Object get() {
        // source must match the id: id 0 needs a Provider and any other id needs an AppModule, or
        // the cast throws. A null serviceManager raises NullPointerException with the given
        // message.
        switch (this.$id) {
            case 0: {
                final HotzoneController hotzoneController = (HotzoneController) ((Provider) this.source).get();
                return new AnalyticsTracker2(hotzoneController);
            }
            default: {
                final ServiceManager serviceManager = ((AppModule) this.source).serviceManager;
                Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable @Provides method");
                return serviceManager;
            }
        }
    }

    public static AnalyticsTrackerFactory create(final Provider provider) {
        return new AnalyticsTrackerFactory(provider, 0);
    }
}
