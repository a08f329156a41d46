package app.offline;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.di2.AppContainer;
import app.offline.action.OfflineAction;
import files.FileUtils;
import io.reactivex.Single;

/**
 * The offline side of the user's collections: a change made without a connection is queued as an
 * offline action (sent once the app is online), and the cached collection list is kept in step.
 */
public final class CollectionStore {
    public final CollectionRepository repository;

    public CollectionStore(CollectionRepository repository) {
        this.repository = repository;
    }

    /** Queues the action for the service (or rewrites the pending one); the answer is the action's id. */
    public Single<Long> submit(Service service, OfflineAction action) {
        return repository.getOfflineActionId(service, action);
    }

    /** Adds a collection made offline to the cached list, marked by its offline id. */
    public Collection addToCache(Collection collection) throws Exception {
        JsonArray cache = new JsonArray();
        if (CollectionRepository.isFresh("collections_cache", 0L)) {
            String content = FileUtils.readStream(AppContainer.getInstance().context.openFileInput("collections_cache")).toString();
            JsonElement parsed = com.google.gson.JsonParser.parseString(content);
            if (parsed.isJsonArray()) {
                cache = parsed.getAsJsonArray();
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", "");
        item.addProperty("offline_id", collection.offlineId);
        item.addProperty("name", collection.name);
        item.addProperty("isPublic", collection.isPublic);
        cache.add(item);
        repository.saveCollectionsCache(cache);
        return collection;
    }
}
