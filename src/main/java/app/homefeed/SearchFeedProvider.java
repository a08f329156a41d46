/*
 * Feeds full-text search results 20 at a time. When online and not in offline mode, it queries
 * SearchApi by relevance from offset and maps the reply through ResponseMapper. Otherwise the
 * results come from FullTextSearchTask. refresh resets offset and loaded so the next fetch starts
 * from the beginning.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import catalog.ResponseMapper;
import app.content.SortOrder;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import events.ResultMapper;
import items.ArticleResult;
import app.search4.SearchQuery;
import app.content.SearchApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class SearchFeedProvider extends BaseFeed {

    public final SearchQuery params;
    public int offset;
    public boolean loaded;

    public SearchFeedProvider(Service service, SearchQuery params) {
        super(service);
        this.params = params;
    }

    @Override
    public String getFeedKey() {
        return "search";
    }

    @Override
    public Single<List<ArticleResult>> fillArticleData(JsonArray items, HashMap<String, String> addParams) {
        HashSet<String> ids = new HashSet<>();
        for (JsonElement item : items) {
            JsonObject articleJson = item.getAsJsonObject();
            // Only hits with a non-null RegionId are fetched. Each one is rewritten in place with
            // Id set to that RegionId and Type set to 1, and repeated ids collapse in the set.
            if (articleJson.get("RegionId") != null && !articleJson.get("RegionId").isJsonNull()) {
                String storyId = articleJson.get("RegionId").getAsString();
                articleJson.addProperty("Id", storyId);
                articleJson.addProperty("Type", 1);
                ids.add(storyId);
            }
        }

        // A single request fetches all collected ids, and its articles are extracted on the
        // computation scheduler before mapToItems builds the items.
        Single response = fetchArticles(ids, addParams);
        return mapToItems(response
                .observeOn(Schedulers.computation())
                .map(ResultMapper.ARTICLES_EXTRACTOR));
    }

    @Override
    public boolean isLocal() {
        return loaded;
    }

    @Override
    public void refresh() {
        loaded = false;
        offset = 0;
    }

    @Override
    public Observable<List<ArticleResult>> fetchFeed() {
        // The feed counts as offline either when there is no connection or when the reader's
        // offline setting is on.
        if (!NetworkUtils.isConnected() || AppContainer.getInstance().getReaderSettings().isOfflineMode()) {
            return Observable.fromCallable(new FullTextSearchTask(this));
        }

        // retry(1) resubscribes once after a failure, so the search is sent at most twice.
        final Single search = SearchApi.search(params, 20, offset, SortOrder.Relevance)
                .retry(1)
                .observeOn(Schedulers.computation());

        ResponseMapper mapper = new ResponseMapper(this, 2);
        return new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(search, mapper);
    }

    @Override
    public HashMap<String, String> createParams() {
        // Extra parameters for article requests come from SearchParams.
        return new SearchParams();
    }
}
