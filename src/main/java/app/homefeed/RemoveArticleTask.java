/*
 * Deletes one article from a CachedFeed's article cache when called. It matches both the article
 * id and the feed's collection id, so the same article kept for other collections stays. If there
 * is no writable database nothing is deleted, database errors are logged, and the result is always
 * Unit.
 */
package app.homefeed;

import android.database.sqlite.SQLiteDatabase;

import app.cache.ArticleCache;

import kotlin.jvm.internal.Intrinsics;

import app.issue.Article;

import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class RemoveArticleTask implements Callable {
    public final Article article;
    public final CachedFeed feed;

    public RemoveArticleTask(CachedFeed cachedFeed, Article article) {
        this.feed = cachedFeed;
        this.article = article;
    }

    @Override
    public final Object call() {
        CachedFeed feed = this.feed;
        Article article = this.article;
        Intrinsics.checkNotNullParameter(feed, "this$0");
        ArticleCache articleCache = feed.cache;
        String collectionId = feed.collectionId;
        String longArticleId = article.getId();
        Intrinsics.checkNotNullExpressionValue(longArticleId, "article.longArticleId");
        Objects.requireNonNull(articleCache);
        Intrinsics.checkNotNullParameter(collectionId, "collectionId");
        SQLiteDatabase writableDatabase = articleCache.helper.getWritableDatabase();
        if (writableDatabase != null) {
            try {
                writableDatabase.delete("articles", "article_id=? AND collection_id=?", new String[]{longArticleId, collectionId});
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e);
            }
        }
        return Unit.INSTANCE;
    }
}
