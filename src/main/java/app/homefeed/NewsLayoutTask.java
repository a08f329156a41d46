/*
 * Image pass for social profile items, run on the main thread through FlowBlockMapper. Each
 * article item without geometry gets the image chosen by the owner's profileStore, and Glide
 * preloads that image. Articles are changed in place, and the result list passed in is returned as
 * is.
 */
package app.homefeed;

import app.di2.AppContainer;
import model.ArticleItem;
import items.ArticleResult;
import app.issue.Article;
import app.issue.ArticleMedia;

import java.util.List;
import java.util.concurrent.Callable;

public final class NewsLayoutTask implements Callable {
    public final SocialProfileFeed owner;
    public final List items;
    public final List result;

    public NewsLayoutTask(SocialProfileFeed owner, List items, List result) {
        this.owner = owner;
        this.items = items;
        this.result = result;
    }

    public final Object call() {
        SocialProfileFeed owner = this.owner;
        List items = this.items;
        List result = this.result;

        for (ArticleResult item : (List<ArticleResult>) items) {
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                if (article.geometry == null) {
                    // When no media is chosen, geometry stays null, so the article is tried again
                    // on a later pass.
                    ArticleMedia media = owner.profileStore.chooseBestImage(article);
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
