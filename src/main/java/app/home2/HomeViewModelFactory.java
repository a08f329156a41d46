/*
 * javax.inject Provider whose get builds a new PublicationsHubViewModel on each call. It stores
 * six providers and pulls one instance from each only when get runs, so dependencies are resolved
 * when a view model is built, not when the factory is created.
 */
package app.home2;

import app.catalog.BrazeCardsManager;
import app.context.ContextHolder;
import app.core.ResourceReader;
import app.deeplink.DeepLinkHandler;
import app.library2.BooksRepository;

import config.AppConfiguration;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Provider {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<BooksRepository> booksRepositoryProvider;
    public final Provider<ResourceReader> resourceReaderProvider;
    public final Provider<ContextHolder> contextHolderProvider;
    public final Provider<BrazeCardsManager> brazeCardsManagerProvider;
    public final Provider<DeepLinkHandler> deepLinkHandlerProvider;

    /**
     * The providers are stored unread; none of them is invoked until get.
     */
    public HomeViewModelFactory(Provider<AppConfiguration> appConfigurationProvider, Provider<BooksRepository> booksRepositoryProvider, Provider<ResourceReader> resourceReaderProvider, Provider<ContextHolder> contextHolderProvider, Provider<BrazeCardsManager> brazeCardsManagerProvider, Provider<DeepLinkHandler> deepLinkHandlerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.booksRepositoryProvider = booksRepositoryProvider;
        this.resourceReaderProvider = resourceReaderProvider;
        this.contextHolderProvider = contextHolderProvider;
        this.brazeCardsManagerProvider = brazeCardsManagerProvider;
        this.deepLinkHandlerProvider = deepLinkHandlerProvider;
    }

    @Override
    public final Object get() {
        // Whether each call receives shared or fresh dependencies depends on how each provider is
        // bound; the arguments follow the view model constructor's order.
        return new PublicationsHubViewModel(this.appConfigurationProvider.get(), this.booksRepositoryProvider.get(), this.resourceReaderProvider.get(), this.contextHolderProvider.get(), this.brazeCardsManagerProvider.get(), this.deepLinkHandlerProvider.get());
    }
}
