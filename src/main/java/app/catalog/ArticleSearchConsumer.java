/*
 * Receives a page of article search results and posts it as a SuccessState into the view model's
 * searchResultLiveData, but only while that LiveData still equals the EmptyState captured when the
 * request began. The constructor picks the mode. With a SearchRequest, accept treats the list as
 * the first page and starts from an empty list. With a list of previous articles, it builds on
 * those plus the view model's pendingArticles. In both modes appendArticles merges the new items
 * into the accumulated list, and the query text goes into the result.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import items.ArticleResult;
import app.core.Resource;
import app.search.SearchRequest;
import io.reactivex.functions.Consumer;

/**
 * Appends one page of article results, provided the search state is still the one this request
 * expected.
 * Made with a SearchRequest instead of the earlier articles, it receives one page of articles from
 * a search that started while searchResultLiveData held expectedState.
 */
public final class ArticleSearchConsumer implements Consumer {
    public final Resource.EmptyState expectedState;
    public final ArticleSearchViewModel owner;
    /**
     * Set only by the list constructor and null otherwise; the paging branch of accept reads it.
     */
    public final List previousArticles;
    /**
     * Always the same view model as owner; the first-page branch reads this field.
     */
    public final ArticleSearchViewModel searchModel;
    /**
     * Non-null only when built with a SearchRequest; accept uses this to choose the first-page
     * branch.
     */
    public final SearchRequest params;

    public ArticleSearchConsumer(ArticleSearchViewModel articleSearchViewModel, Resource.EmptyState emptyState, List previousArticles) {
        this.owner = articleSearchViewModel;
        this.expectedState = emptyState;
        this.previousArticles = previousArticles;
        this.searchModel = articleSearchViewModel;
        this.params = null;
    }

    public ArticleSearchConsumer(ArticleSearchViewModel articleSearchViewModel, Resource.EmptyState emptyState, SearchRequest searchRequest) {
        searchModel = articleSearchViewModel;
        expectedState = emptyState;
        params = searchRequest;
        this.owner = articleSearchViewModel;
        this.previousArticles = null;
    }

    @Override
    public final void accept(Object obj) {
        if (params != null) {
            acceptFirstPage(obj);
            return;
        }
        ArticleSearchViewModel articleSearchViewModel = this.owner;
        Resource.EmptyState emptyState = this.expectedState;
        List list = this.previousArticles;
        List newArticles = (List) obj;
        if (Objects.equals(articleSearchViewModel.searchResultLiveData.getValue(), emptyState)) {
            // A fresh list is built so the captured previous list is only read. It holds the
            // previous articles, then pendingArticles, and serves as the destination for
            // appendArticles.
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(list);
            arrayList.addAll(articleSearchViewModel.pendingArticles);
            articleSearchViewModel.appendArticles(arrayList, newArticles);
            androidx.lifecycle.MutableLiveData searchResultLiveData = articleSearchViewModel.searchResultLiveData;
            // The count passed on covers the previous articles only, not pendingArticles: 20
            // previous and 5 pending gives 20.
            int size = list.size();
            SearchRequest articleParams = articleSearchViewModel.lastParams;
            // The text comes from the view model's lastParams, not from this consumer, so it is
            // whatever request is stored there now.
            String text = articleParams.params.getText();
            ArticlesSearchResult articlesSearchResult = new ArticlesSearchResult(arrayList, size, text);
            searchResultLiveData.postValue(new Resource.SuccessState<>(articlesSearchResult, false));
        }
    }

    public final void acceptFirstPage(Object object) {
        List newArticles = (List) object;
        ArrayList<ArticleResult> articles = new ArrayList<>();
        // The merge runs before the state check, so it happens even when the result is then
        // dropped.
        searchModel.appendArticles(articles, newArticles);
        // Publish only while the state this search started from is still current
        if (Objects.equals(searchModel.searchResultLiveData.getValue(), expectedState)) {
            androidx.lifecycle.MutableLiveData liveData = searchModel.searchResultLiveData;
            String text = params.params.getText();
            // 0 is passed where the paging branch passes the previous-article count, since there
            // is no earlier page.
            ArticlesSearchResult result = new ArticlesSearchResult(articles, 0, text);
            liveData.postValue(new Resource.SuccessState<>(result, false));
        }
    }
}
