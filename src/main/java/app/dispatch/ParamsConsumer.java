package app.dispatch;

import app.catalog.ArticleSearchConsumer;
import app.catalog.ArticleSearchViewModel;
import app.core.Resource;
import app.search.SearchRequest;

import io.reactivex.functions.Consumer;

/**
 * Kind 5: the article search's debounced parameters (ArticleSearchViewModel.paramsSource) start a
 * new search: the earlier article request is dropped, the result goes to Loading, and the first
 * page (pageSize articles from initialPage) is published by ArticleSearchConsumer only while that
 * Loading state is still current; a failure publishes an error with the message. An empty query
 * (a cleared box) asks nothing and leaves the results empty when the configuration's
 * search.ignoreEmptyQuery is set.
 */
public final class ParamsConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ParamsConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind != 5) {
            throw new IllegalStateException("ParamsConsumer: unknown kind " + kind);
        }
        final ArticleSearchViewModel model = (ArticleSearchViewModel) target;
        SearchRequest request = (SearchRequest) value;
        model.lastParams = request;
        model.articleDisposables.clear();
        // The new search's pages are counted from its first (loadMoreArticles asks for page requestCount next).
        model.requestCount = model.initialPage;
        if (request.params.getText().isEmpty() && app.di2.AppContainer.get().getAppConfiguration().search.ignoreEmptyQuery) {
            model.searchResultLiveData.postValue(new Resource.EmptyState<>());
            return;
        }
        final Resource.Loading loading = new Resource.Loading();
        model.searchResultLiveData.postValue(loading);
        model.articleDisposables.add(model.searchArticles(request.params, model.pageSize, model.initialPage, model.sorting)
                .subscribe(new ArticleSearchConsumer(model, loading, request), error -> {
                    String message = error.getMessage();
                    model.searchResultLiveData.postValue(Resource.toError(loading, message != null ? message : "", true, null, false, 12, null));
                }));
    }
}
