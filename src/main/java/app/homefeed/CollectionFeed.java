/*
 * Token-paged feed of a user's collection items. fetchFeed builds the
 * users/{userId}/collections/{collectionId}/items request from startToken and hands the reply to
 * PagingMapper; refresh clears startToken to restart from the first page. loadArticleTexts adds
 * CollectionFlowMapper, which picks cover images when online. createParams supplies the user id as
 * socialProfileId.
 */
package app.homefeed;

import app.content.PagingMapper;
import services.ServiceLocator;
import app.di2.AppContainer;
import items.ArticleResult;
import app.seltanix.scroll.PageSizeChooser;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.rx.RetryWithDelay;

public class CollectionFeed extends BaseFeed {
    public PageSizeChooser layoutManager;
    public final Collection collection;
    public final boolean contentProxyEnabled;
    public final String userId;
    public final boolean pagingEnabled;
    /**
     * Sent as the startToken parameter; it is empty at construction and after refresh.
     */
    public String startToken;
    public final boolean pageable;
    public boolean loading;

    @Override
    public final String getFeedKey() {
        return "bookmarks";
    }

    @Override
    public final HashMap<String, String> createParams() {
        return MapsKt.hashMapOf(
                new Pair<>("socialProfileId", userId)
        );
    }

    @Override
    public final boolean isLocal() {
        return this.loading;
    }

    public boolean isPageable() {
        return this.pageable;
    }

    public CollectionFeed(Service service, String userId, Collection collection, boolean contentProxyEnabled, boolean pagingEnabled) {
        super(service);
        this.userId = userId;
        this.collection = collection;
        this.contentProxyEnabled = contentProxyEnabled;
        this.pagingEnabled = pagingEnabled;
        startToken = "";
        pageable = true;
        this.layoutManager = AppContainer
                .getInstance()
                .appComponent
                .layoutManagerProvider
                .get();
    }

    public CollectionFeed(Service service, String userId, Collection collection) {
        // Defaults: content proxy on, paging off.
        this(service, userId, collection, true, false);
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        String id = userId;
        String collectionId = collection != null ? collection.collectionId : null;
        boolean useContentProxy = contentProxyEnabled;
        String token = startToken;

        // Both ids are URL-encoded as path segments. String.valueOf turns a null userId into the
        // text "null", but collectionId is passed directly, so this needs a collection with a
        // non-null collectionId.
        String path = "users/" + URLEncoder.encode(String.valueOf(id)) + "/collections/" + URLEncoder.encode(collectionId) + "/items";
        ApiRequest req = new ApiRequest(ServiceLocator.getCurrentService(), path);
        // The useContentProxy query parameter is always sent as "true"; the contentProxyEnabled
        // setting reaches only the request's own flag below.
        req.addParam("useContentProxy", "true");
        req.addParam("startToken", token);
        req.addParam("limit", "18");
        req.contentProxyEnabled = useContentProxy;

        // Failed requests go through RetryWithDelay(3, 2000), and the response is mapped on the
        // computation scheduler.
        return new io.reactivex.internal.operators.mixed.SingleFlatMapObservable(req.execute().retryWhen(new RetryWithDelay(3, 2000)).observeOn(Schedulers.computation()), new PagingMapper(this, 2));
    }

    @Override
    public final void refresh() {
        startToken = "";
    }

    @Override
    public final Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        return super
                .loadArticleTexts(result)
                .flatMap(new CollectionFlowMapper(result, this));
    }
}
