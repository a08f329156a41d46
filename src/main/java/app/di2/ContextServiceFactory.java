/*
 * Builds a new ContextHolder around the Context from the provider on every get(); the module is
 * only null-checked and is not used to build it.
 */
package app.di2;

import app.util.ContextModule;

import app.context.ContextHolder;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final ContextModule module;

    public ContextServiceFactory(ContextModule contextModule, Provider<Context> provider) {
        this.module = contextModule;
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ContextModule contextModule = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(contextModule);
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call returns a separate holder, so callers that need one shared instance must wrap
        // this in a scoping provider such as DoubleCheck.
        return new ContextHolder(context);
    }
}
