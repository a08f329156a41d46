/*
 * Builds a SubscriptionViewModel from three injected providers. Each get call pulls one value from
 * each provider and constructs a new view model. That constructor subscribes to streams and may
 * start loading, so every call sets up fresh subscriptions.
 */
package app.subscription2;

import javax.inject.Provider;

import app.bundles.BundleCatalogLoader;
import app.core.ResourceReader;
import app.library2.ServiceSubjectCache;

public final class SubscriptionViewModelFactory implements Provider<SubscriptionViewModel> {
    public final Provider<BundleCatalogLoader> bundleRepoProvider;
    public final Provider<ResourceReader> resourcesManagerProvider;
    public final Provider<ServiceSubjectCache> subscriptionRepositoryProvider;

    public SubscriptionViewModelFactory(Provider<BundleCatalogLoader> bundleRepoProvider, Provider<ResourceReader> resourcesManagerProvider, Provider<ServiceSubjectCache> subscriptionRepositoryProvider) {
        this.bundleRepoProvider = bundleRepoProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    }

    @Override
    public final SubscriptionViewModel get() {
        // The providers are queried in constructor-argument order; whether they return shared or
        // new instances depends on each provider.
        BundleCatalogLoader bundleRepoProvider = this.bundleRepoProvider.get();
        ResourceReader resourceReader = this.resourcesManagerProvider.get();
        ServiceSubjectCache serviceSubjectCache = this.subscriptionRepositoryProvider.get();
        return new SubscriptionViewModel(bundleRepoProvider, resourceReader, serviceSubjectCache);
    }
}
