/*
 * Provider that builds a new PublicationViewModel on each get call, pulling the catalog loader,
 * resource reader, app configuration and service manager from their own providers.
 */
package app.home2;

import config.AppConfiguration;
import app.bundles.BundleCatalogLoader;
import app.core.ResourceReader;
import app.core.ServiceManager;
import javax.inject.Provider;

public final class SearchViewModelFactory implements Provider {
    public final Provider<BundleCatalogLoader> catalogProvider;
    public final Provider<ResourceReader> resourcesProvider;
    public final Provider<AppConfiguration> appConfigProvider;
    public final Provider<ServiceManager> searchProvider;

    public SearchViewModelFactory(Provider<BundleCatalogLoader> catalogProvider, Provider<ResourceReader> resourcesProvider, Provider<AppConfiguration> appConfigProvider, Provider<ServiceManager> searchProvider) {
        this.catalogProvider = catalogProvider;
        this.resourcesProvider = resourcesProvider;
        this.appConfigProvider = appConfigProvider;
        this.searchProvider = searchProvider;
    }

    @Override
    public final Object get() {
        // Every get asks each provider anew, so whether these dependencies are shared between view
        // models depends on how those providers are scoped. The built type is
        // PublicationViewModel, not SearchViewModel.
        BundleCatalogLoader catalog = this.catalogProvider.get();
        ResourceReader resources = this.resourcesProvider.get();
        AppConfiguration appConfig = this.appConfigProvider.get();
        ServiceManager searchManager = this.searchProvider.get();
        return new PublicationViewModel(catalog, resources, appConfig, searchManager);
    }
}
