package app.offline;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.concurrent.Callable;

/**
 * Renames a collection or changes its visibility in the cached list. call runs
 * updateCollectionInCache with a CollectionPropertiesUpdater and returns the resulting array. A
 * collection that is not found leaves the file unchanged.
 */
public final class CollectionUpdateTask implements Callable {
    public final CollectionRepository repository;
    public final Collection collection;
    public final String name;
    public final boolean isPublic;

    public CollectionUpdateTask(CollectionRepository repository, Collection collection, String name, boolean isPublic) {
        this.repository = repository;
        this.collection = collection;
        this.name = name;
        this.isPublic = isPublic;
    }

    /** The same update through the repository of the offline store. */
    public CollectionUpdateTask(CollectionStore store, Collection collection, String name, boolean isPublic) {
        // Uses the store's repository, so both constructors act on the same cache file.
        this(store.repository, collection, name, isPublic);
    }

    @Override
    public final Object call() throws Exception {
        return repository.updateCollectionInCache(collection, new CollectionPropertiesUpdater(name, isPublic));
    }
}
