/*
 * Provider that builds a new OpenBookHelper on every get call, pulling a BooksRepository and then
 * a ServiceManager from its two injected providers. Nothing is cached, so each call yields a
 * separate helper.
 */
package app.openflow;

import javax.inject.Provider;

import app.core.ServiceManager;
import app.library2.BooksRepository;

public final class ItemProvider implements Provider {
    public final Provider<ServiceManager> resolverProvider;
    public final Provider<BooksRepository> storeProvider;

    public ItemProvider(Provider<BooksRepository> provider, Provider<ServiceManager> provider2) {
        this.storeProvider = provider;
        this.resolverProvider = provider2;
    }

    @Override
    public final Object get() {
        BooksRepository booksRepository = this.storeProvider.get();
        ServiceManager serviceManager = this.resolverProvider.get();
        return new OpenBookHelper(booksRepository, serviceManager);
    }
}
