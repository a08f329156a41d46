/*
 * Decorator that puts an SQLite article cache in front of another feed. The constructor hooks the
 * wrapped feed's pageCallback, so saveArticles writes each page of raw JSON it reports under this
 * feed's collectionId. Offline, fetchFeed rebuilds items from the cache through
 * CachedArticlesCallable and the wrapped feed's mapToItems. Online, it returns the wrapped feed's
 * own stream. Feed key, text loading and refresh are forwarded to the wrapped feed.
 */
package app.homefeed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import accounts.FragmentResultConsumer;
import app.articles.parse.ArticleParser;
import app.cache.ArticleCache;
import app.callbacks3.CachedArticlesCallable;
import app.content.ArticleMapper;
import app.core.DatabaseHelper;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import items.ArticleResult;
import app.issue.Article;
import json.JsonUtils;
import logging.Logger2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class CachedFeed<T extends BaseFeed> extends BaseFeed {
    public final T provider;
    public final String collectionId;
    public boolean cacheReady;
    public final ArticleCache cache;

    /** The wrapped feed. */
    public final T getDelegate() {
        return provider;
    }

    @Override
    public final void setService(Service service) {
        this.service = service;
        provider.setService(service);
    }

    public CachedFeed(T provider, String cacheFileName) {
        super(provider.service);
        Intrinsics.checkNotNullParameter(cacheFileName, "cacheFileName");
        this.provider = provider;

        this.collectionId = cacheFileName;
        DatabaseHelper databaseHelper = AppContainer.getInstance().databaseHelper;
        Intrinsics.checkNotNullExpressionValue(databaseHelper, "getInstance().databaseHelper");
        this.cache = new ArticleCache(databaseHelper);
        // Routes every page the wrapped feed reports into notifyPage below; without this hook
        // nothing from the wrapped feed is written to the cache.
        provider.pageCallback = (articles, page, offset) -> { notifyPage(articles, page, offset); return kotlin.Unit.INSTANCE; };
    }

    @Override
    public void notifyPage(JsonArray articles, int page, int offset) {
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            this.saveArticles(articles);
        } catch (IOException e) {
            Logger2.logger.error(e);
        }
    }

    @Override
    public Observable<List<ArticleResult>> fetchFeed() {
        Observable<List<ArticleResult>> feed;
        if (!NetworkUtils.isConnected()) {
            // Offline path: ArticleMapper.ON_ERROR_EMPTY's result replaces any error in this
            // chain, so the subscriber gets a list instead of an error.
            feed = provider.mapToItems(Single.fromCallable(new CachedArticlesCallable(this))).doOnSuccess(new FragmentResultConsumer(this, 2)).onErrorReturn(ArticleMapper.ON_ERROR_EMPTY).toObservable();
            Intrinsics.checkNotNullExpressionValue(feed, "provider.convertToFlowOb\u2026tyList() }.toObservable()");
        } else {
            feed = provider.fetchFeed();
            Intrinsics.checkNotNullExpressionValue(feed, "{\n            provider.data\n        }");
        }
        return feed;
    }

    @Override
    public Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> data) {
        Observable<List<ArticleResult>> loadArticleTexts = provider.loadArticleTexts(data);
        Intrinsics.checkNotNullExpressionValue(loadArticleTexts, "provider.onDataReady(data)");
        return loadArticleTexts;
    }

    @Override
    public String getFeedKey() {
        String viewType = provider.getFeedKey();
        Intrinsics.checkNotNullExpressionValue(viewType, "provider.viewType");
        return viewType;
    }

    @Override
    public boolean isLocal() {
        // Local when offline once cacheReady is set, or whenever the wrapped feed reports itself
        // local.
        return (!NetworkUtils.isConnected() && cacheReady) || provider.isLocal();
    }

    @Override
    public void refresh() {
        provider.refresh();
    }

    public final void saveArticles(JsonArray articles) {
        if (articles == null) {
            return;
        }

        // One transaction per page. Rows are kept only when endTransaction follows
        // setTransactionSuccessful, so an exception that escapes the loop skips that call and
        // rolls back the whole page.
        SQLiteDatabase database = cache.databaseHelper.getDatabase();
        database.beginTransaction();
        try {
            for (JsonElement element : articles) {
                try {
                    // Each element must carry its article under a "Data" or "data" member, and
                    // only articles with at least one tag are stored. A parse error or a failing
                    // insertOrThrow, such as a constraint violation, is logged, and only that
                    // element is dropped.
                    Article article = ArticleParser.parseArticle(JsonUtils.findMember(element, "Data", "data"));
                    if (!article.tags.isEmpty()) {
                        ContentValues values = new ContentValues();
                        values.put("article_id", article.getId());
                        values.put("collection_id", collectionId);
                        // The whole received element is stored, not just the parsed article, so
                        // the cache keeps the JSON shape the feed received.
                        values.put("article_json", element.toString());
                        database.insertOrThrow("articles", null, values);
                        continue;
                    }
                } catch (Throwable e) {
                    Logger2.logger.error(e);
                    continue;
                }
                // skips an article without tags
                continue;
            }
            // Reached even when some elements failed or were skipped, so rows inserted around
            // them are committed.
            database.setTransactionSuccessful();
            return;
        } catch (Exception e) {
            Logger2.logger.error(e);
        } finally {
            database.endTransaction();
        }
    }
}
