package loaders;

import app.homefeed.BaseFeed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import items.ArticleResult;

import java.util.List;

/**
 * The step of a feed's load that follows a fetched page: the page's articles get their texts and
 * linked articles (BaseFeed.loadArticleTexts).
 */
public final class FeedPageLoader implements Function<List<ArticleResult>, Observable<List<ArticleResult>>> {
    public final BaseFeed feed;
    public final int kind;

    public FeedPageLoader(BaseFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public Observable<List<ArticleResult>> apply(List<ArticleResult> items) {
        return feed.loadArticleTexts(items);
    }
}
