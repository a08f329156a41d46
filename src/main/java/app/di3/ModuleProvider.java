/*
 * Provider whose every get() returns the CoreModule's userSettings AppContext, throwing a
 * NullPointerException rather than ever returning null.
 */
package app.di3;

import java.util.Objects;

import config.AppContext;

public final class ModuleProvider implements javax.inject.Provider {
    public final CoreModule module;

    public ModuleProvider(CoreModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        AppContext settings = this.module.userSettings;
        Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
        return settings;
    }
}
