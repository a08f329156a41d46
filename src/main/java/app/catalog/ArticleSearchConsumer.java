package app.catalog;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.Resource;
import app.search4.ArticleParams;
import functional.ValueConsumer;

/**
 * Appends one page of article results, provided the search state is still the one this request
 * expected.
 */
public final class ArticleSearchConsumer implements ValueConsumer {
    public final Resource.EmptyState expectedState;
    public final ArticleSearchViewModel owner;
    public final List previousArticles;

    public ArticleSearchConsumer(ArticleSearchViewModel articleSearchViewModel, Resource.EmptyState emptyState, List list) {
        this.owner = articleSearchViewModel;
        this.expectedState = emptyState;
        this.previousArticles = list;
    }

    @Override
    public final void accept(Object obj) {
        ArticleSearchViewModel articleSearchViewModel = this.owner;
        Resource.EmptyState emptyState = this.expectedState;
        List list = this.previousArticles;
        List list2 = (List) obj;
        if (Objects.equals(articleSearchViewModel.searchResultLiveData.getValue(), emptyState)) {
            ArrayList arrayList = new ArrayList<>();
            // Order is the previous articles, then pendingList, then the new page added by
            // appendArticles.
            arrayList.addAll(list);
            arrayList.addAll(articleSearchViewModel.pendingList);
            articleSearchViewModel.appendArticles(arrayList, list2);
            androidx.lifecycle.MutableLiveData g0Var = articleSearchViewModel.searchResultLiveData;
            // The size counts only previousArticles. For example, 20 earlier articles plus 3
            // pending gives 20.
            int size = list.size();
            ArticleParams articleParams = articleSearchViewModel.lastParams;
            String text = articleParams.params.getText();
            ArticlesSearchResult articlesSearchResult = new ArticlesSearchResult(arrayList, size, text);
            g0Var.postValue(new Resource.SuccessState<>(articlesSearchResult, false));
        }
    }
}
