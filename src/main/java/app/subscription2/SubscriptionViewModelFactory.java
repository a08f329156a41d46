package app.subscription2;

import app.bundles.BundleCatalogLoader;
import app.core.ResourceReader;
import app.library2.ServiceSubjectCache;

/**
 * Each get() pulls all three dependencies from the held fields and builds a fresh
 * SubscriptionViewModel. Nothing is cached here, so whether dependencies are shared depends on
 * what those fields return.
 */
public final class SubscriptionViewModelFactory implements qp.a_2<SubscriptionViewModel> {
    public final qp.a_2<BundleCatalogLoader> bundleRepoProvider;
    public final qp.a_2<ResourceReader> resourcesManagerProvider;
    public final qp.a_2<ServiceSubjectCache> subscriptionRepositoryProvider;

    public SubscriptionViewModelFactory(qp.a_2<BundleCatalogLoader> bundleRepoProvider, qp.a_2<ResourceReader> resourcesManagerProvider, qp.a_2<ServiceSubjectCache> subscriptionRepositoryProvider) {
        this.bundleRepoProvider = bundleRepoProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    @Override
    public final SubscriptionViewModel get() {
        BundleCatalogLoader bundleRepoProvider = this.bundleRepoProvider.get();
        ResourceReader resourceReader = this.resourcesManagerProvider.get();
        ServiceSubjectCache serviceSubjectCache = this.subscriptionRepositoryProvider.get();
        return new SubscriptionViewModel(bundleRepoProvider, resourceReader, serviceSubjectCache);
    }
}
