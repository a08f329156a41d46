package feedmappers;

import java.util.List;

import app.homefeed.BaseFeed;
import io.reactivex.functions.Function;
import items.ArticleResult;

/**
 * Keeps a loaded page in its feed's items and passes the page on. Kind 2 is a page from before
 * the held ones (paging backwards): it goes in front; any other kind is appended.
 */
public final class FeedPageMapper implements Function<List<ArticleResult>, List<ArticleResult>> {
    public final BaseFeed feed;
    public final int kind;

    public FeedPageMapper(BaseFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public List<ArticleResult> apply(List<ArticleResult> page) {
        if (kind == 2) {
            feed.items.addAll(0, page);
        } else {
            feed.addItems(page);
        }
        return page;
    }
}
