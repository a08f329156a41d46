/*
 * javax.inject Provider that builds a new SearchViewModel on every get, drawing a repository and a
 * configuration from its two providers at that moment.
 */
package app.search2;

import app.catalog.PublicationsSearchViewModel;
import config.AppConfiguration;

public final class SearchViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<PublicationsSearchViewModel> searchRepositoryProvider;
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

    public SearchViewModelFactory(javax.inject.Provider<PublicationsSearchViewModel> searchRepositoryProvider, javax.inject.Provider<AppConfiguration> appConfigurationProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached here; reuse across view recreation comes from the fragment's
        // ViewModelStore.
        return new SearchViewModel(searchRepositoryProvider.get(), appConfigurationProvider.get());
    }
}
