/*
 * Feed over article and item lists handed in by the caller; it sends no network request and always
 * reports itself as local. fetchFeed emits the current items list once. onArticleChanged rebuilds
 * both lists so that entries whose article shares the changed article's displayTitle now point at
 * the new article.
 */
package app.homefeed;

import model.ArticleItem;
import items.ArticleResult;
import app.issue.Article;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;

public final class ArticlesFeed extends BaseFeed {
    public ArticlesFeed(List<? extends Article> articles, List<? extends ArticleResult> items) {
        super(null);
        Intrinsics.checkNotNullParameter(articles, "articles");
        this.articles = (List<Article>) articles;
        this.items = (List<ArticleResult>) items;
    }

    @Override
    public Observable<List<ArticleResult>> fetchFeed() {
        return Observable.just(this.items);
    }

    @Override
    public void onArticleChanged(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        Iterable<Article> loadedArticles = this.articles;
        Intrinsics.checkNotNullExpressionValue(loadedArticles, "mLoadedArticles");
        // Matching is by displayTitle, not identity, so every loaded entry with that title is
        // replaced; two loaded articles both titled "Budget" are both swapped for the new one.
        ArrayList<Article> updatedArticles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loadedArticles, 10));
        for (Article current : loadedArticles) {
            if (Intrinsics.areEqual(current.displayTitle, article.displayTitle)) {
                current = article;
            }
            updatedArticles.add(current);
        }
        this.articles = updatedArticles;
        List<ArticleResult> loadedItems = this.items;
        Intrinsics.checkNotNullExpressionValue(loadedItems, "mLoadedData");
        // Only ArticleItem entries are carried into the rebuilt items list; ArticleResult entries
        // of any other kind in the old list are not kept.
        Iterable<ArticleItem> articleItems = CollectionsKt.filterIsInstance(loadedItems, ArticleItem.class);
        ArrayList<ArticleResult> updatedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(articleItems, 10));
        for (ArticleItem item : articleItems) {
            if (Intrinsics.areEqual(item.article.displayTitle, article.displayTitle)) {
                item = new ArticleItem(article);
            }
            updatedItems.add(item);
        }
        this.items = updatedItems;
    }

    @Override
    public String getFeedKey() {
        return "";
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    public void refresh() {
    }
}
