/*
 * Image pass for a category page, run on the main thread through FlowBlockMapper. For each article
 * item still without geometry, it sets the image chosen by the feed's layoutManager and starts a
 * Glide preload of that image. Articles are changed in place, and the result list given to the
 * constructor is returned unchanged.
 */
package app.homefeed;

import app.di2.AppContainer;
import app.issue.Article;
import app.issue.ArticleMedia;
import model.ArticleItem;
import items.ArticleResult;

import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryLayoutTask implements Callable {
    public final CategoryFeed feed;
    public final List items;
    public final List result;

    public CategoryLayoutTask(CategoryFeed feed, List items, List result) {
        this.feed = feed;
        this.items = items;
        this.result = result;
    }

    public final Object call() {
        CategoryFeed feed = this.feed;
        List items = this.items;
        List result = this.result;

        for (ArticleResult item : (List<ArticleResult>) items) {
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                // Items that already have geometry are skipped, so a repeated pass neither
                // re-chooses nor re-preloads their image.
                if (article.geometry == null) {
                    ArticleMedia media = feed.layoutManager.chooseBestImage(article);
                    if (media != null) {
                        article.geometry = media;
                        com.bumptech.glide.Glide.with(AppContainer.getInstance().context).load(media.getUrl()).preload();
                    }
                }
            }
        }
        return result;
    }
}
