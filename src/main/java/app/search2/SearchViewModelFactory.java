package app.search2;

import app.catalog.SearchRepository;
import app.config.AppConfiguration;

/**
 * Builds a new SearchViewModel on each get, taking both dependencies from their providers at that
 * moment.
 */
public final class SearchViewModelFactory implements qp.a_2 {
    public final qp.a_2<SearchRepository> searchRepositoryProvider;
    public final qp.a_2<AppConfiguration> appConfigurationProvider;

    public SearchViewModelFactory(qp.a_2<SearchRepository> searchRepositoryProvider, qp.a_2<AppConfiguration> appConfigurationProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public final Object get() {
        return new SearchViewModel(searchRepositoryProvider.get(), appConfigurationProvider.get());
    }
}
