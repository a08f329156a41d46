/*
 * A feed of one social profile's posts, fetched a page at a time. Each request carries the token
 * saved from the previous page, and the response is handled by FeedActionHandler action 0. That
 * handler stores the next token, or marks the feed complete when a page comes back empty. Article
 * fetches for this feed carry the profile id, under the "profile" feed key.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.di2.AppContainer;
import items.ArticleResult;
import app.seltanix.scroll.PageSizeChooser;
import services.ServiceLocator;
import app.social.UserSummary;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class SocialProfileFeed extends ListFeed {
    public PageSizeChooser profileStore;
    public final boolean useCache = true;
    public UserSummary profile;

    public SocialProfileFeed(Service service, UserSummary userSummary) {
        super(service);
        this.profile = userSummary;
        this.profileStore = AppContainer.getInstance().appComponent.pageSizeChooserProvider.get();
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        String profileId = this.profile.profileId;
        boolean useCache = this.useCache;
        String token = this.token;
        // Builds "social/profiles/<encoded id>/feed". The id is URL-encoded so it can be used as a
        // single path segment.
        StringBuilder sb = new StringBuilder();
        sb.append("social/profiles/");
        sb.append(URLEncoder.encode(profileId));
        sb.append("/feed");
        ApiRequest apiRequest = new ApiRequest(ServiceLocator.currentService(), sb.toString());
        apiRequest.addParam("direction", "1");
        // On the first page, the token is whatever the feed holds before any response.
        apiRequest.addParam("token", token);
        apiRequest.addParam("pageSize", String.valueOf(20));
        apiRequest.addParam("bookmarkId", null);
        apiRequest.useCache = useCache;
        // A failed request is retried once before the handler sees the result, which is then
        // processed on the computation scheduler.
        return new SingleFlatMap<>(apiRequest.execute().retry(1).observeOn(Schedulers.computation()), new FeedActionHandler(this, 0)).toObservable();
    }

    @Override
    public final Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> list) {
        // After the base class has fetched missing linked articles, the rows are mapped once more
        // by FlowBlockMapper.
        return super.loadArticleTexts(list).flatMap(new FlowBlockMapper(this, list, 1));
    }

    @Override
    public final HashMap<String, String> createParams() {
        // Every article fetch for this feed is scoped to the profile. fetchArticles then adds the
        // language.
        return new SocialProfileParams(this);
    }

    @Override
    public final String getFeedKey() {
        return "profile";
    }
}
