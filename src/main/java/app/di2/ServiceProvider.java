/*
 * Provider with two modes chosen by switchId. Mode 0 returns a new MigrationContext on each get()
 * and uses the AppContextModule source only for a null check. Any other id returns the
 * ServiceManager stored in a CoreModule's sectionRepository field.
 */
package app.di2;

import java.util.Objects;

import app.core.ServiceManager;

import javax.inject.Provider;

import app.di3.CoreModule;

import app.publications.migration.MigrationContext;

public final class ServiceProvider implements Provider {
    public final Object source;
    public final int switchId;

    public ServiceProvider(Object source, int switchId) {
        this.switchId = switchId;
        this.source = source;
    }

    @Override // javax.inject.Provider
    public Object get() {
        switch (this.switchId) {
            case 0:
                Objects.requireNonNull((AppContextModule) this.source);
                return new MigrationContext();
            default:
                // Throws a NullPointerException with Dagger's provides message if that field is
                // null at the time of the call.
                ServiceManager sectionRepository = ((CoreModule) this.source).sectionRepository;
                Objects.requireNonNull(sectionRepository, "Cannot return null from a non-@Nullable @Provides method");
                return sectionRepository;
        }
    }
}
