/*
 * Deletes a collection while honouring the offline queue, then rewrites the cached collection
 * list. An offlineId other than -1 means the collection still exists only as a queued action, so
 * that row is deleted and nothing needs to reach the server. Otherwise a CollectionAction for the
 * server id is queued. offlineId must not be null, because it is unboxed here.
 */
package app.offline;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.offline.action.CollectionAction;
import app.offline2.OfflineActionDbAdapter;
import app.bundles.BundleResourceMerger;
import services.ServiceLocator;
import offlineactions.OfflineActions;

import java.util.concurrent.Callable;

public final class CollectionDeleteTask implements Callable {
    public final CollectionRepository repository;
    public final Collection collection;

    public CollectionDeleteTask(CollectionRepository repository, Collection collection) {
        this.repository = repository;
        this.collection = collection;
    }

    @Override
    public final Object call() throws Exception {
        if (collection.offlineId.longValue() != -1L) {
            OfflineActionDbAdapter.deleteAction(ServiceLocator.getCurrentService(), collection.offlineId);
        } else {
            OfflineActions.add(ServiceLocator.getCurrentService(), new CollectionAction(collection.id));
        }
        // The cache is updated in both cases, using FALLBACK_MERGER on the entry found, and the
        // resulting array is returned.
        return repository.updateCollectionInCache(collection, BundleResourceMerger.FALLBACK_MERGER);
    }
}
