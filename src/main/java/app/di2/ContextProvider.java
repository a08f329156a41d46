/*
 * Provider with two modes chosen by switchId: 0 returns the Context of an AppContextModule, and
 * any other id returns the AppConfiguration held by a CoreModule. Both paths throw a
 * NullPointerException with Dagger's provides message if the held value is null.
 */
package app.di2;

import android.content.Context;

import java.util.Objects;

import config.AppConfiguration;

import javax.inject.Provider;

import app.di3.CoreModule;

public final class ContextProvider implements Provider {
    public final Object source;
    public final int switchId;

    public ContextProvider(Object source, int switchId) {
        this.switchId = switchId;
        this.source = source;
    }

    public static Context provideContext(AppContextModule module) {
        Context context = module.context;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    /**
     * create always uses mode 0; this is how ServiceComponent and SubComponent get their context
     * provider.
     */
    public static ContextProvider create(AppContextModule module) {
        return new ContextProvider(module, 0);
    }

    @Override // javax.inject.Provider
    public Object get() {
        switch (this.switchId) {
            case 0:
                return provideContext((AppContextModule) this.source);
            default:
                AppConfiguration appConfiguration = ((CoreModule) this.source).paperRepository;
                Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable @Provides method");
                return appConfiguration;
        }
    }
}
