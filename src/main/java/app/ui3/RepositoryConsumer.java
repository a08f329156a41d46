package app.ui3;

import app.offline.CollectionRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Kind 10 (the only one): a collection was saved; the repository's cached collection list loads
 * again for its service, so the lists show the change.
 */
public final class RepositoryConsumer implements Consumer<Object> {
    public final CollectionRepository repository;
    public final int kind;

    public RepositoryConsumer(CollectionRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (repository.service != null) {
            repository.getCachedCollections(repository.service).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
        }
    }
}
