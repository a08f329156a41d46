/*
 * Feed source that exposes the search view model's article results as a BaseFeed. Each accessor
 * reads the current value of recentSearches rather than a cached copy, unwrapping the Resource and
 * ArticlesSearchResult down to the item list. The constructor subscribes a LiveDataObserver to
 * that live data for the given lifecycle owner, and onRefresh detaches it. fetchFeed asks the view
 * model to load more articles and returns a fresh PublishSubject, also kept in pendingResult.
 */
package app.publications.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.core.Resource;
import app.home2.SearchViewModel2;
import app.homefeed.BaseFeed;
import app.issue.Article;
import items.ArticleResult;
import app.observers.LiveDataObserver;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlin.collections.CollectionsKt;

public final class SearchArticlesDataSource extends BaseFeed {
    /**
     * Returned unchanged by isLocal.
     */
    public boolean loaded;
    public final LiveDataObserver liveDataObserver;
    /**
     * Replaced on every fetchFeed call, so only the newest subject is reachable here.
     */
    public PublishSubject<List<ArticleResult>> pendingResult;
    /**
     * Weak so this source does not keep the view model alive; every accessor copes with it being
     * cleared.
     */
    public final WeakReference<SearchViewModel2> viewModelRef;

    public SearchArticlesDataSource(Service service, WeakReference<LifecycleOwner> lifecycleOwner, WeakReference<SearchViewModel2> vm) {
        super(service);
        this.viewModelRef = vm;
        // Kept in a field because onRefresh must remove this same instance.
        this.liveDataObserver = new LiveDataObserver(this, 1);
        LifecycleOwner owner = lifecycleOwner.get();
        // If the owner or view model is already gone, no observer is registered.
        if (owner != null) {
            LiveData recentSearches;
            SearchViewModel2 viewModel = vm.get();
            if (viewModel != null) {
                recentSearches = viewModel.recentSearches;
            } else {
                recentSearches = null;
            }
            if (recentSearches != null) {
                recentSearches.observe(owner, this.liveDataObserver);
            }
        }
    }

    /**
     * Returns null at the first missing link (view model, live data, resource or result);
     * getArticles and getItems turn that into an empty list.
     */
    public final List<ArticleResult> currentArticles() {
        SearchViewModel2 viewModel = this.viewModelRef.get();
        if (viewModel == null) {
            return null;
        }
        LiveData liveData = viewModel.recentSearches;
        if (liveData == null) {
            return null;
        }
        Resource resource = (Resource) liveData.getValue();
        if (resource == null) {
            return null;
        }
        // The cast assumes recentSearches holds article search results.
        ArticlesSearchResult articlesSearchResult = (ArticlesSearchResult) resource.getData();
        if (articlesSearchResult == null) {
            return null;
        }
        return articlesSearchResult.getItems();
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onRefresh() {
        LiveData liveData;
        SearchViewModel2 viewModel = this.viewModelRef.get();
        if (viewModel != null) {
            liveData = viewModel.recentSearches;
        } else {
            liveData = null;
        }
        if (liveData != null) {
            // This class never adds the observer back after removing it here.
            liveData.removeObserver(this.liveDataObserver);
        }
    }

    @Override
    public final List<Article> getArticles() {
        List<ArticleResult> articles = currentArticles();
        if (articles == null) {
            return new ArrayList<>();
        }
        // Keeps only ArticleItem entries and maps each to its article; e.g. [ArticleItem a, other,
        // ArticleItem b] gives [a.article, b.article].
        return kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filter(CollectionsKt.asSequence(articles), ArticleFilter.INSTANCE), ArticleMapper.INSTANCE));
    }

    @Override
    public final List<ArticleResult> getItems() {
        List<ArticleResult> item = currentArticles();
        // Falls back to an empty list so callers never get null.
        return item == null ? new ArrayList<>() : item;
    }

    @Override
    public final String getFeedKey() {
        return "search_article_list";
    }

    @Override
    public final boolean isLocal() {
        return this.loaded;
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        // Each call replaces pendingResult with the subject it returns; that subject emits only
        // what is later pushed into it.
        PublishSubject result = this.pendingResult = PublishSubject.create();
        SearchViewModel2 viewModel = this.viewModelRef.get();
        if (viewModel != null) {
            // With no view model the subject is still returned, but no loading is requested.
            viewModel.loadMoreArticles();
        }
        return result;
    }
}
