/*
 * Serves the paged home feed under the key "topnews", moving backwards from firstToken and
 * forwards from lastToken. When online, pages of 20 come from HomefeedApi and are handled by
 * HomeFeedResponseHandler. When offline, the feed is read from the file cache through
 * HomeFeedCacheLoader. On an empty feed, a token stored in preferences is probed first, and
 * RefreshFeedMapper then either resumes from the cache or clears it. Pages passed to notifyPage
 * are merged into a cache file, and refresh forgets every token and section.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.content.HomefeedApi;
import app.content.ResultMapper;

import app.core.NetworkUtils;

import app.di2.AppContainer;

import items.ArticleResult;

import files.FileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import services.ServiceLocator;

import app.seltanix.scroll.PageSizeChooser;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;

public final class ArticleRequest extends AbstractFeedProvider {
    public String feedId;
    public HomeFeedSection currentSection;
    public HomeFeedSection lastSection;
    public boolean preferLatest;
    public HomeFeedSection firstSection;
    public PageSizeChooser store;
    public String firstToken;
    /**
     * The forward token. fetchFeed continues from it, RefreshFeedMapper sets it to the stored
     * token, and ClearCacheOnError and refresh reset it to null.
     */
    public String lastToken = null;
    public Object pending;
    public boolean responseReceived;
    /**
     * Set true by RefreshFeedMapper when the feed is served from the cache; isLocal reports it
     * while the device is online.
     */
    public boolean endReached = false;

    public static class CommentParams extends HashMap<String, String> {
        public CommentParams() {
            put("comment", "LatestByAll");
        }
    }

    public ArticleRequest(String feedId) {
        super(ServiceLocator.getActiveService());
        this.feedId = feedId;
        this.store = AppContainer.getInstance().appComponent.pageSizeChooserProvider.get();
    }

    public final Observable<List<ArticleResult>> fallbackFeed(int mode) {
        return Single.fromCallable(HomeFeedCacheLoader.INSTANCE).observeOn(Schedulers.computation()).flatMapObservable(new RelatedStoriesMapper(this, mode));
    }

    public final Observable<List<ArticleResult>> fetchFeedPage(int mode, String token, boolean force) {
        // One retry gives up to two attempts. The request runs on the io scheduler, and any
        // remaining error is turned into a result by ErrorHandler instead of ending the stream.
        return new ObservableOnErrorReturn<>(new SingleFlatMapObservable<>(HomefeedApi.fetchHomefeed(mode, token, this.feedId, 20, force).retry(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()), new HomeFeedResponseHandler(this, mode)), new ErrorHandler(this, mode));
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        // Mode 1 continues from lastToken, whereas loadFeed() uses mode -1 with firstToken.
        return loadFeed(1, this.lastToken, false);
    }

    @Override
    public final String getFeedKey() {
        return "topnews";
    }

    @Override
    public final boolean isLocal() {
        // Offline with preferLatest set, this is true; in every other case it follows endReached.
        return (NetworkUtils.isConnected() || !this.preferLatest) ? this.endReached : true;
    }

    @Override
    public final Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> list) {
        return super.loadArticleTexts(list).flatMap(new HomeFeedRefresh(this, list));
    }

    @Override
    public final Observable<List<ArticleResult>> loadFeed() {
        return loadFeed(-1, this.firstToken, false);
    }

    public final Observable<List<ArticleResult>> loadFeed(int mode, String token, boolean force) {
        if (!NetworkUtils.isConnected()) {
            return fallbackFeed(mode);
        }
        // On an empty feed, first check whether the last stored token is still valid.
        if (this.items.isEmpty()) {
            String lastToken = AppContainer.getInstance().getServerConfig().preferences.getString("last_home_feed_token", null);
            if (lastToken != null) {
                // The probe is requested with a page size of 0. Any error becomes JSON null
                // through TO_JSON_NULL, and RefreshFeedMapper treats that as a dead token. The
                // stored token is passed on as RefreshFeedMapper's nextToken.
                return HomefeedApi.fetchHomefeed(mode, lastToken, this.feedId, 0, force).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).onErrorReturn(ResultMapper.TO_JSON_NULL).flatMapObservable(new RefreshFeedMapper(this, mode, force, lastToken, token));
            }
        }
        return fetchFeedPage(mode, token, force);
    }

    @Override
    public final void notifyPage(JsonArray jsonArray, int direction, int cacheType) {
        try {
            // A failed cache write is logged and does not disturb the feed.
            saveToCache(jsonArray, direction, cacheType);
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public final void refresh() {
        this.firstToken = null;
        this.endReached = false;
        this.lastToken = null;
        this.firstSection = null;
        this.currentSection = null;
        this.lastSection = null;
    }

    @Override
    public final HashMap<String, String> createParams() {
        return new CommentParams();
    }

    // Merges the page into the cached array: appended after the cache when direction is 1, prepended otherwise.
    public final void saveToCache(JsonArray jsonArray, int direction, int cacheType) throws IOException {
        JsonArray asJsonArray;
        // cacheType 0 selects the home feed cache, and any other value selects the related stories
        // cache.
        String fileName = cacheType == 0 ? "homefeed_cache" : "related_stories_cache";
        FileInputStream fileInputStream = null;
        try {
            // A missing file throws here and is logged, which leaves the stream null so that the
            // page alone becomes the cache.
            fileInputStream = AppContainer.getInstance().appContext.openFileInput(fileName);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        JsonArray jsonArray2 = new JsonArray();
        if (fileInputStream != null) {
            StringBuilder content = FileUtils.readText(fileInputStream);
            JsonParser jsonParser = new JsonParser();
            asJsonArray = jsonParser.parse(content.toString()).getAsJsonArray();
            // With cache [a, b] and page [c], direction 1 writes [a, b, c] and any other direction
            // writes [c, a, b].
            if (direction == 1) {
                asJsonArray.addAll(jsonArray);
            } else {
                jsonArray2 = new JsonArray();
                jsonArray2.addAll(jsonArray);
            }
            jsonArray2.addAll(asJsonArray);
        } else {
            jsonArray2.addAll(jsonArray);
        }
        // Mode 0 is Context.MODE_PRIVATE, which replaces the file's contents with the merged
        // array.
        FileOutputStream fileOutputStream = AppContainer.getInstance().appContext.openFileOutput(fileName, 0);
        try {
            fileOutputStream.write(jsonArray2.toString().getBytes());
        } finally {
            fileOutputStream.close();
        }
    }

    /** The token the feed continues from upwards: the previous page loads from it. */
    public final String getContinuationToken() {
        return this.firstToken;
    }

    public final void setContinuationToken(String token) {
        this.firstToken = token;
    }
}
