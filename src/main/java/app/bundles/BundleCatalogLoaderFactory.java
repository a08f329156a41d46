/*
 * Provider that builds a new BundleCatalogLoader on every get call, taking the Context and
 * ServiceSubjectCache from the two injected providers at that moment. Each loader starts listening
 * and loading as soon as it is built.
 */
package app.bundles;

import android.content.Context;

import app.library2.ServiceSubjectCache;

import javax.inject.Provider;

public final class BundleCatalogLoaderFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceSubjectCache> repositoryProvider;

    public BundleCatalogLoaderFactory(Provider<Context> contextProvider2, Provider<ServiceSubjectCache> repositoryProvider2) {
        this.contextProvider = contextProvider2;
        this.repositoryProvider = repositoryProvider2;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        ServiceSubjectCache repository = this.repositoryProvider.get();
        return new BundleCatalogLoader(context, repository);
    }
}
