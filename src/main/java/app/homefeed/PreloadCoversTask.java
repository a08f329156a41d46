/*
 * For each ArticleItem among items whose article has no geometry yet, picks the best image through
 * the owner's store, saves it as the geometry and starts a Glide preload of its URL. It then
 * returns result unchanged. Other item types, articles that already have geometry and articles
 * with no image are skipped.
 */
package app.homefeed;

import com.bumptech.glide.Glide;

import app.di2.AppContainer;
import app.issue.Article;
import app.issue.ArticleMedia;
import model.ArticleItem;
import items.ArticleResult;

import java.util.List;
import java.util.concurrent.Callable;

public final class PreloadCoversTask implements Callable<List<ArticleResult>> {

    public final ArticleRequest owner;
    public final List items;
    public final List result;

    public PreloadCoversTask(ArticleRequest owner, List items, List result) {
        this.owner = owner;
        this.items = items;
        this.result = result;
    }

    @Override
    public List<ArticleResult> call() {
        for (Object obj : items) {
            if (obj instanceof ArticleItem) {
                ArticleItem item = (ArticleItem) obj;
                Article article = item.article;
                if (article.geometry == null) {
                    ArticleMedia media = owner.store.chooseBestImage(article);
                    if (media != null) {
                        // Because geometry is set here, a later run skips this article.
                        article.geometry = media;
                        Glide.with(AppContainer.getInstance().appContext)
                                .load(media.getUrl())
                                .preload();
                    }
                }
            }
        }
        return result;
    }
}
