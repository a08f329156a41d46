/*
 * Pages through the latest-news feed endpoint with a continuation token. fetchFeed sends the
 * stored lastToken, and FeedResponseMapper parses the reply. That mapper stores the next token on
 * this feed and, on a null or empty item list, calls emptyResult. emptyResult marks the feed
 * loaded, so isLocal turns true. refresh rewinds to the first page.
 */
package app.homefeed;

import items.ArticleResult;
import items.FeedEndMarker;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class BookmarksFeed extends BaseFeed {
    public final app.data.ServiceSync requestBuilder = new app.data.ServiceSync();
    public boolean loaded;
    public String lastToken = "";

    public BookmarksFeed(Service service) {
        super(service);
    }

    @Override
    public String getFeedKey() {
        return "bookmarks";
    }

    @Override
    public boolean isLocal() {
        return this.loaded;
    }

    @Override
    public Observable<List<ArticleResult>> fetchFeed() {
        Service service = this.service;
        Intrinsics.checkNotNullExpressionValue(service, "mService");
        String lastToken = this.lastToken;

        String path = "v1/publications/feed/latest-news";

        ApiRequest request = new ApiRequest(service, path);
        request.addParam("token", lastToken);
        request.addParam("limit", "18");
        request.addParam("articleFields", String.valueOf(3439));
        // A failed request is retried once before the error reaches the subscriber, and the
        // response is mapped on the computation scheduler.
        return new io.reactivex.internal.operators.mixed.SingleFlatMapObservable<>(request.execute().retry(1).observeOn(Schedulers.computation()), new FeedResponseMapper(this));
    }

    /**
     * Ends the feed: sets loaded and emits a list holding only a FeedEndMarker.
     */
    public final Observable<List<ArticleResult>> emptyResult() {
        loaded = true;
        List<ArticleResult> items = new ArrayList<>();
        items.add(new FeedEndMarker());
        return Observable.just(items);
    }

    @Override
    public void refresh() {
        loaded = false;
        lastToken = "";
    }
}
