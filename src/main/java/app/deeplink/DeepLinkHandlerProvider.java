/*
 * Provider that builds a new object on each get(), chosen by kind. Kind 0 builds a
 * DeepLinkHandler, and any other value builds a SearchViewModel. The three wrapped providers are
 * read in order and cast to the types the chosen kind expects. Their order at construction must
 * match that kind, or a ClassCastException follows.
 */
package app.deeplink;

import app.core.ResourceReader;

import app.download.MyLibraryCatalog;

import app.home2.SearchViewModel;

import app.library2.BooksRepository;

import config.AppConfiguration;

import javax.inject.Provider;

import ui.transitions.FragmentFactory;

public final class DeepLinkHandlerProvider implements Provider {
    /**
     * Only 0 is tested; every other value takes the SearchViewModel branch.
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public DeepLinkHandlerProvider(Provider provider, Provider provider2, Provider provider3, int kind) {
        this.kind = kind;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                AppConfiguration appConfiguration = (AppConfiguration) firstProvider.get();
                FragmentFactory navigationController = (FragmentFactory) secondProvider.get();
                MyLibraryCatalog libraryCatalog = (MyLibraryCatalog) thirdProvider.get();
                return new DeepLinkHandler(appConfiguration, navigationController, libraryCatalog);
            }
            // Here the first provider must supply the books repository, the second the resource
            // reader and the third the configuration.
            default: {
                BooksRepository booksRepository = (BooksRepository) firstProvider.get();
                ResourceReader resourceReader = (ResourceReader) secondProvider.get();
                AppConfiguration appConfiguration = (AppConfiguration) thirdProvider.get();
                return new SearchViewModel(booksRepository, resourceReader, appConfiguration);
            }
        }
    }
}
