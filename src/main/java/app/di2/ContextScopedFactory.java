/*
 * Asks the context provider for a Context on each get() and passes it to ContextFactory.create,
 * returning whatever that call creates.
 */
package app.di2;

import app.util.ContextFactory;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextScopedFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final ContextFactory service;

    public ContextScopedFactory(ContextFactory contextFactory, Provider<Context> provider) {
        this.service = contextFactory;
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ContextFactory contextFactory = this.service;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(contextFactory);
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is fetched before the factory's null check, and a null context makes
        // checkNotNullParameter throw.
        return contextFactory.create(context);
    }
}
