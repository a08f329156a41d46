/*
 * Pages through stories similar to one article, 20 per request starting at offset, using a path
 * built from the article's getDisplayTitle value. The request is retried once on failure, its
 * reply is handled on the computation scheduler, and PagingMapper turns it into feed items.
 */
package app.homefeed;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.content.PagingMapper;
import app.di2.AppContainer;
import app.issue.Article;
import services.ServiceLocator;
import items.ArticleResult;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class SimilarStoriesFeed extends ListFeed implements Cloneable {

    public int offset;
    public Article article;

    public SimilarStoriesFeed(Article article) {
        super(ServiceLocator.getService());
        this.article = article;
    }

    @Override
    public String getFeedKey() {
        return "profile";
    }

    public String getSimilarStoriesTitle() {
        // The similar_stories string is formatted with the article's pageCount.
        return AppContainer.getInstance().appContext.getString(R.string.similar_stories, article.pageCount);
    }

    @Override
    public Observable<List<ArticleResult>> fetchFeed() {
        ApiRequest req = new ApiRequest(service, String.format("articles/%s/similars", article.getDisplayTitle()));
        req.addParameter("limit", String.valueOf(20));
        req.addParameter("offset", String.valueOf(offset));
        Single feedResponse = req.execute().retry(1);

        return new SingleFlatMap(feedResponse.observeOn(Schedulers.computation()), new PagingMapper(this, 3)).toObservable();
    }
}
