/*
 * javax.inject Provider whose get builds a new SearchViewModel2 on each call from four providers,
 * pulling one instance from each at that moment.
 */
package app.home2;

import app.catalog.ArticleSearchViewModel;
import app.core.ResourceReader;
import app.library2.BooksRepository;

import config.AppConfiguration;

import javax.inject.Provider;

public final class SupportingViewModelFactory implements Provider {
    public final Provider<ArticleSearchViewModel> articleSearchViewModelProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<BooksRepository> booksRepositoryProvider;
    public final Provider<ResourceReader> resourceReaderProvider;

    /**
     * Parameters come in a different order from the field declarations: books precedes app
     * configuration here, so callers must follow this signature.
     */
    public SupportingViewModelFactory(Provider<ArticleSearchViewModel> articleSearchViewModelProvider, Provider<BooksRepository> booksRepositoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<ResourceReader> resourceReaderProvider) {
        this.articleSearchViewModelProvider = articleSearchViewModelProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.resourceReaderProvider = resourceReaderProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor's parameter order, not the field declaration order.
        return new SearchViewModel2(this.articleSearchViewModelProvider.get(), this.booksRepositoryProvider.get(), this.appConfigurationProvider.get(), this.resourceReaderProvider.get());
    }
}
