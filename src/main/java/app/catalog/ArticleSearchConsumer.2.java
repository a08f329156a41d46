package app.catalog;

import items.ArticleResult;
import app.core.Resource;
import app.search.SearchRequest;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Receives one page of articles from a search that started while searchResultLiveData held
 * expectedState.
 */
public final class ArticleSearchConsumer implements io.reactivex.functions.Consumer {
    public final ArticleSearchViewModel searchModel;
    public final Resource.EmptyState expectedState;
    public final SearchRequest params;

    public ArticleSearchConsumer(ArticleSearchViewModel articleSearchViewModel, Resource.EmptyState emptyState, SearchRequest searchRequest) {
        searchModel = articleSearchViewModel;
        expectedState = emptyState;
        params = searchRequest;
    }

    @Override
    public final void accept(Object object) {
        List newArticles = (List) object;
        // Starts empty, so appendArticles keeps whole rows of pageStep and holds back the rest.
        // Example: 20 articles give 18 published and 2 pending.
        ArrayList<ArticleResult> articles = new ArrayList<>();
        searchModel.appendArticles(articles, newArticles);
        // Publish only while the state this search started from is still current
        if (Objects.equals(searchModel.searchResultLiveData.getValue(), expectedState)) {
            androidx.lifecycle.MutableLiveData liveData = searchModel.searchResultLiveData;
            String text = params.params.getText();
            ArticlesSearchResult result = new ArticlesSearchResult(articles, 0, text);
            liveData.postValue(new Resource.SuccessState<>(result, false));
        }
    }
}
