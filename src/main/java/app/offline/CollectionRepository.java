/*
 * Keeps the user's collections in a JSON cache file and sends collection changes online or queues
 * them offline. Network state decides each path. When connected, calls go to the API and fetched
 * lists are written to collections_cache. When offline, lists are read from that file and changes
 * become offline actions through getOfflineActionId and CollectionLoader. updateCollectionInCache
 * is the shared read, match, merge and save step used by the update and delete tasks.
 */
package app.offline;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import app.content.CollectionApi;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import app.issue.Article;
import app.offline.action.ArticleCollectionAction;
import app.offline.action.OfflineAction;
import app.offline2.OfflineActionDbAdapter;
import app.ui2.ResultConsumer;
import bus.EventBus;
import events.ServicePair;
import files.FileUtils;
import json.JsonUtils;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

public final class CollectionRepository {

    /** The offline queue of collection changes. */
    public final CollectionStore store = new CollectionStore(this);
    /** The service whose collections these are (the signed-in service; a service change sets it). */
    public Service service = services.ServiceLocator.getCurrentService();

    public CollectionRepository() {
        // Only service pairs with a non-null second element are passed on, and they are handled on
        // the io scheduler. ResultConsumer, built with this repository and 9, decides what happens
        // next.
        EventBus.INSTANCE
                .observe(ServicePair.class)
                .filter(pair -> pair.second != null)
                .observeOn(Schedulers.io())
                .subscribe(new ResultConsumer(this, 9));
    }

    /**
     * Check whether file has valid caching date
     *
     * @param ms cache life time
     */
    public static boolean isFresh(String time, long ms) {
        // Besides answering, this method deletes a stale file. A missing file gives false.
        File file = AppContainer.getInstance().context.getFileStreamPath(time);
        boolean fresh = false;
        if (file.exists()) {
            // A lifetime of 0 means the file never expires. Otherwise, for example, lastModified
            // 1000, ms 500 and now 1600 give 1500, which is not greater than 1600, so the file is
            // deleted and false is returned.
            if (ms == 0 || file.lastModified() + ms > new Date().getTime()) {
                fresh = true;
            } else {
                file.delete();
            }
        }
        return fresh;
    }

    public static boolean isCacheValid(String fileName, long ms) {
        return isFresh(fileName, ms);
    }

    public static boolean isCached(String fileName, long ms) {
        return isFresh(fileName, ms);
    }

    /**
     * Get execution of adding article to collections with specified collection ids
     */
    public final Completable getCollections(Service service, Article article, Set<Collection> set) {
        if (NetworkUtils.isConnected()) {
            String contentId = article.getPublishedTitle();
            Set<String> resolvedIds = Collection.getIds(set);
            // With no collection ids, nothing is sent; the call only fetches the article's current
            // collections.
            if (resolvedIds.isEmpty()){
                return CollectionApi.fetchArticleCollections(service, contentId);
            }
            ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/collections/", contentId));
            // The ids go in the request body built by CollectionApi, and the response value is
            // dropped by the Completable.
            request.body = CollectionApi.buildCollectionsJson(resolvedIds).toString();
            Single single = request.toSingle();
            return new CompletableFromSingle<>(single);
        } else {
            // Offline, the change is queued. If a matching action for the article already exists,
            // getOfflineActionId overwrites it.
            Single<Long> actionId = this.getOfflineActionId(service, new ArticleCollectionAction(article.getPublishedTitle(), set));
            return new CompletableFromSingle<>(actionId);
        }
    }

    /**
     * Get execution of the collection update
     */
    public final JsonArray updateCollectionInCache(Collection collection, BiConsumer<JsonArray, JsonElement> merger) throws Exception {
        // The cache file must exist; openFileInput throws if it does not.
        String content = FileUtils.readStream(AppContainer.getInstance().context.openFileInput("collections_cache")).toString();
        JsonArray cache = new JsonParser().parse(content).getAsJsonArray();

        JsonElement itemToUpdate = null;
        // A collection without a server id is matched by offline_id, and one with a server id is
        // matched by id. Only the first match is used.
        boolean isNew = TextUtils.isEmpty(collection.id);
        for (int i = 0; i < cache.size(); i++) {
            JsonElement item = cache.get(i);
            if (isNew) {
                if (collection.offlineId.longValue() == JsonUtils.getLong(item.getAsJsonObject(), "offline_id")) {
                    itemToUpdate = item;
                    break;
                }
            } else if (collection.id.equals(JsonUtils.getString(item.getAsJsonObject(), "id"))) {
                itemToUpdate = item;
                break;
            }
        }
        // If nothing matches, the file is left untouched and the parsed array is returned
        // unchanged.
        if (itemToUpdate != null) {
            merger.accept(cache, itemToUpdate);
            saveCollectionsCache(cache);
        }
        return cache;
    }

    /**
     * Get execution of get cached collections
     */
    public final Single<JsonElement> getCachedCollections(Service service) {
        if (NetworkUtils.isConnected()) {
            // Online, every successful fetch overwrites collections_cache.
            return CollectionApi.fetchCollections(service).doOnSuccess(new CollectionCacheWriter(this, true, "collections_cache"));
        } else {
            // Offline, a lifetime of 0 means any existing cache file is used, however old.
            if (isFresh("collections_cache", 0L)) {
                return Single.fromCallable(new CacheFileReader("collections_cache"));
            }
            // With no cache file, an empty JSON array is returned instead of an error.
            return Single.just(new JsonUtils.JsonArrayBuilder(new ArrayList<>()).json);
        }
    }

    /**
     * Saves collections to the cache file
     */
    public final void saveCollectionsCache(JsonElement data) throws IOException {
        writeCacheFile(data, "collections_cache");
    }

    /**
     * Get execution of specific file writer
     */
    public final void writeCacheFile(JsonElement jsonCollections, String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing content, so each write stores the full list.
        FileOutputStream fos = AppContainer.getInstance().context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            // The string is encoded with the platform default charset.
            fos.write(jsonCollections.toString().getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * Get execution of offline action id
     */
    public final Single<Long> getOfflineActionId(Service service, OfflineAction action) {
        // The lookup runs at once on the calling thread. Only the add or update inside
        // CollectionLoader is deferred until subscription.
        Cursor cursor = OfflineActionDbAdapter.queryAction(service, action);
        Long id = null;
        if (cursor != null) {
            // Only the first row's action_id is used. If the column is missing, id stays null and
            // a new action is added.
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("action_id");
                if (index >= 0) {
                   id = cursor.getLong(index);
                }
            }
            cursor.close();
        }
        return new SingleFromCallable<>(new CollectionLoader(id, service, action));
    }

    /** The collections the article is saved in ({"collections": [{"id"}]}), as the article menu loads them. */
    public final Single<JsonElement> loadArticleCollections(Service service, String articleId) {
        return getArticleCollections(service, articleId);
    }

    /** The user's collections (cached for offline use), as the article menu loads them. */
    public final Single<JsonElement> loadCollections(Service service) {
        return getCachedCollections(service);
    }

    /** The article's bookmark: the collections it is saved in (getArticleCollections). */
    public final Single<JsonElement> getBookmark(Service service, String articleId) {
        return getArticleCollections(service, articleId);
    }

    /**
     * Get execution of get article collections
     */
    public final Single<JsonElement> getArticleCollections(Service service, String id) {
        // The request goes straight to the API, with no connectivity check and no caching.
        return new ApiRequest(service, String.format("v1/articles/%s/collections/", id))
                .execute();
    }
}
