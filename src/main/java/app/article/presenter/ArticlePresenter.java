/*
 * Presents a flat list of feed articles addressed by one index. The constructor builds that list
 * through ArticleListTask, RadioFilter and ActionConsumer kind 4. Moving forward or back sends an
 * ArticleChangedEvent through loadArticle and, near either end, asks the feed for more items.
 * Every subscription goes into the inherited disposables, which onDestroy clears.
 */
package app.article.presenter;

import app.di2.AppContainer;
import app.homefeed.AbstractFeedProvider;
import app.homefeed.BaseFeed;
import app.homefeed.FeedItemsAppender;
import app.issue.Article;
import app.util.CollectionUtils;
import kotlin.collections.CollectionsKt;



import app.radio.RadioItem;

import app.callbacks3.ActionConsumer;
import app.callbacks3.RenderConsumer;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import events2.ArticleChangedEvent;
import events2.CurrentArticle;
import events2.NextArticle;
import events2.PreviousArticle;

import feedmappers.FeedPageMapper;

import model.ArticleItem;
import items.ArticleResult;

import app.analytics.EventConsumer;

import internal.RxDefaults;

import mappers.RadioFilter;

import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class ArticlePresenter extends ArticlePresenter2 {
    public final ArrayList<RadioItem> articles = new ArrayList<>();
    public final BaseFeed provider;
    public final String publicationId;
    public final String issueId;
    /**
     * Position of the current article in articles; getPageCount reports it.
     */
    public int index;

    public ArticlePresenter(String publicationId, BaseFeed provider, String issueId) {
        super();
        this.publicationId = publicationId;
        this.provider = provider;
        this.issueId = issueId;
        ActionConsumer onArticlesLoaded = new ActionConsumer(this, 4);
        // Without a scheduler, the callable runs on the thread that subscribes on the next lines,
        // so the constructor does the feed mapping itself.
        Single articlesSingle = new SingleMap<>(new SingleFromCallable<>(new ArticleListTask(this)), RadioFilter.INSTANCE);
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onArticlesLoaded, RxDefaults.ERROR_HANDLER);
        articlesSingle.subscribe(subscriber);
        // Kept in disposables so onDestroy can cancel it.
        disposables.add(subscriber);
    }

    @Override
    public final int getPageCount() {
        return index;
    }

    /**
     * Keeps only ArticleItem results and expands each into its article followed by its hyperlinked
     * articles, each wrapped in a RadioItem tagged with this issueId; e.g. items A (links L1, L2)
     * and B give A, L1, L2, B, and a null hyperlinks list adds only the parent.
     */
    public final List<RadioItem> buildArticles(List<? extends ArticleResult> all) {
        List<ArticleItem> articles = CollectionsKt.filterIsInstance(all, ArticleItem.class);
        List<Article> targets = new ArrayList<>();
        for (ArticleItem articleItem : articles) {
            List<Article> articleList = new ArrayList<>();
            Article parentArticle = articleItem.article;
            articleList.add(parentArticle);
            if (parentArticle.hyperlinks != null) {
                articleList.addAll(parentArticle.hyperlinks);
            }
            CollectionsKt.addAll(targets, articleList);
        }

        List<RadioItem> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(targets, 10));

        for (Article article : targets) {
            result.add(new RadioItem(issueId, article));
        }
        return CollectionUtils.toMutableList(result);
    }

    /**
     * This presenter has no sections: the position is fixed at 0, setPosition does nothing, and
     * related and page items are null.
     */
    @Override
    public final int getPosition() {
        return 0;
    }

    @Override
    public final void setPosition(int position) {

    }

    @Override
    public final List getRelatedItems() {
        return null;
    }

    @Override
    public final List getPageItems(int sectionId) {
        return null;
    }

    @Override
    public final String getLanguage() {
        return "en";
    }

    public final void advance(boolean isForward) {
        // A forward call always proceeds, while a non-forward one first needs displayStyle to
        // accept the current article; either way it moves only when a next article exists, so the
        // last index stays put.
        if (isForward || displayStyle.canOpenArticle(articles.get(index))) {
            if (index < articles.size() - 1) {
                loadArticle(new ArticleChangedEvent(articles.get(++index), NextArticle.INSTANCE));
                // close to the end of the list: request more items from the feed
                if (index >= articles.size() - 2) {
                    BaseFeed feed = provider;
                    // With 10 articles this fires on reaching index 8 or 9; the new feed results
                    // pass through buildArticles (ActionHandler kind 0) to RenderConsumer kind 7.
                    disposables.add(new ObservableMap<>(feed.load(), new ActionHandler(this, 0)).subscribe(new RenderConsumer(this, 7)));
                }
            }
        }
    }

    @Override
    public final boolean isSubscribed() {
        // Depends only on the server's online mode.
        return AppContainer.getInstance().getServerConfig().isOnlineMode();
    }

    @Override
    public final void markArticleRead() {
        // Re-announces the current article with the CurrentArticle reason, without moving the
        // index.
        loadArticle(new ArticleChangedEvent(articles.get(index), CurrentArticle.INSTANCE));
    }

    @Override
    public final void onStop() {
        // Steps forward only if displayStyle.canOpenArticle accepts the current article.
        advance(false);
    }

    @Override
    public final void onStart() {
        // Steps forward without the display style check.
        advance(true);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {
        // At the first article there is nothing earlier, so nothing happens.
        if (index == 0) {
            return;
        }
        loadArticle(new ArticleChangedEvent(articles.get(--index), PreviousArticle.INSTANCE));
        // Within the first three positions more items are requested, but only from an
        // AbstractFeedProvider; its feed passes through FeedPageMapper, FeedItemsAppender and
        // ResultMapper kind 0 before EventConsumer kind 7 receives it.
        if (index <= 2) {
            BaseFeed feed = provider;
            if (feed instanceof AbstractFeedProvider) {
                AbstractFeedProvider abstractFeedProvider = (AbstractFeedProvider) feed;
                Observable feedItems = abstractFeedProvider.loadFeed();
                ObservableMap pages = new ObservableMap<>(feedItems, new FeedPageMapper(abstractFeedProvider, 2));
                ObservableMap appended = new ObservableMap<>(pages, new FeedItemsAppender(abstractFeedProvider, false));
                disposables.add(new ObservableMap<>(appended, new ResultMapper(this, 0)).subscribe(new EventConsumer(this, 7)));
            }
        }
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
    }

    @Override
    public final void onLowMemory() {
    }
}
