/*
 * Fetches the cids of the publications a service follows over the API once, and answers later
 * calls for that service from a per-service map. The request and its parsing run on an io thread
 * and the list reaches the subscriber on the Android main thread.
 */
package feed;

import app.core.Resource;
import app.core.ResourceReader;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import json.JsonUtils;

/**
 * Loads the titles of the RSS home (the publications the reader follows, by cid) for the hub; the
 * answers are kept per service.
 */
public final class FeedLoader {
    public final ResourceReader resources;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both reads and writes happen inside synchronized (cache), because the write runs on an io
     * thread while lookups come from the caller's thread.
     */
    public final HashMap<Service, List<String>> cache = new HashMap<>();
    public Resource<List<String>> titlesState = new Resource.LoadingState<>();
    public Resource<List<String>> feedState = new Resource.LoadingState<>();

    public FeedLoader(ResourceReader resources) {
        this.resources = resources;
    }

    /** The cids of the service's followed publications (mynewspapers/GetMyNewspapers). */
    public Single<List<String>> loadFeed(Service service) {
        List<String> cached;
        synchronized (cache) {
            cached = cache.get(service);
        }
        // On a hit, no request is made and the stored list is emitted at once. An empty stored
        // list still counts as a hit.
        if (cached != null) {
            return Single.just(cached);
        }
        titlesState = new Resource.EmptyState<>(null, 3);
        // Nothing is sent until the returned Single is subscribed.
        return new ApiRequest(service, "mynewspapers/GetMyNewspapers").execute()
                .map(json -> {
                    List<String> cids = new ArrayList<>();
                    // An answer that is not an array yields an empty list, which is still cached.
                    // Each array element adds exactly one entry, so three items give three cids.
                    if (json.isJsonArray()) {
                        for (JsonElement item : json.getAsJsonArray()) {
                            cids.add(JsonUtils.getString(item, "CID", ""));
                        }
                    }
                    // This runs only after a successful answer, so a failed request stores nothing
                    // and the next call asks again.
                    synchronized (cache) {
                        cache.put(service, cids);
                    }
                    return cids;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
