/*
 * Runs at the end of a feed load. It collects the Article behind each article row, adds them to
 * the feed's articles list, tells the listener, and passes the rows on unchanged.
 */
package app.homefeed;

import model.ArticleItem;
import items.ArticleResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class FeedItemsAppender implements Function {
    public final BaseFeed feed;
    public final boolean append;

    public FeedItemsAppender(BaseFeed feed, boolean append) {
        this.feed = feed;
        this.append = append;
    }

    @Override
    public final Object apply(Object obj) {
        BaseFeed baseFeed = this.feed;
        boolean append = this.append;
        List list = (List) obj;
        ArrayList newArticles = new ArrayList<>();
        for (ArticleResult articleResult : (List<ArticleResult>) list) {
            if (articleResult instanceof ArticleItem) {
                newArticles.add(((ArticleItem) articleResult).article);
            }
        }
        if (append) {
            baseFeed.articles.addAll(newArticles);
        } else {
            // Prepending keeps the new articles in their own order ahead of those already held.
            baseFeed.articles.addAll(0, newArticles);
        }
        baseFeed.notifyListener();
        return list;
    }
}
