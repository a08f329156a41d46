/*
 * Hands out the ServiceManager stored in an AppModule's serviceManager field, and throws a
 * NullPointerException with Dagger's provides message when that field is still null at get() time.
 */
package app.di2;

import java.util.Objects;

import app.core.ServiceManager;

import javax.inject.Provider;

public final class FieldValueProvider implements Provider {
    public final AppModule module;

    public FieldValueProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ServiceManager serviceManager = this.module.serviceManager;
        Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable @Provides method");
        return serviceManager;
    }
}
