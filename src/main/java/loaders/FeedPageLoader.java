package loaders;

import app.homefeed.BaseFeed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import items.ArticleResult;

import java.util.List;

/**
 * The step of a feed's load that follows a fetched page: the page's articles get their texts and
 * linked articles (BaseFeed.loadArticleTexts). The page comes from the untyped mapping step before
 * it (the page's JSON mapped to its items).
 */
public final class FeedPageLoader implements Function<Object, Observable<List<ArticleResult>>> {
    public final BaseFeed feed;
    public final int kind;

    public FeedPageLoader(BaseFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<List<ArticleResult>> apply(Object items) {
        return feed.loadArticleTexts((List<ArticleResult>) items);
    }
}
