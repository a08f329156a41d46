package app.openflow;

import app.core.ServiceManager;
import app.library2.BooksRepository;

public final class ItemProvider implements qp.a_2 {
    public final qp.a_2<ServiceManager> resolverProvider;
    public final qp.a_2<BooksRepository> storeProvider;

    public ItemProvider(qp.a_2<BooksRepository> provider, qp.a_2<ServiceManager> provider2) {
        this.storeProvider = provider;
        this.resolverProvider = provider2;
    }

    /**
     * Each call resolves both dependencies and builds a new OpenBookHelper. Nothing is cached
     * between calls.
     */
    @Override
    public final Object get() {
        BooksRepository booksRepository = this.storeProvider.get();
        ServiceManager serviceManager = this.resolverProvider.get();
        return new OpenBookHelper(booksRepository, serviceManager);
    }
}
