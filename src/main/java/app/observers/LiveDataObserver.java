package app.observers;

import androidx.lifecycle.Observer;

import java.util.List;

import app.core.Resource;
import app.publications.ui.SearchArticlesDataSource;
import io.reactivex.subjects.PublishSubject;

/**
 * Observers of search results, one per kind:
 * 1 = the search's article list (SearchArticlesDataSource): once the search has a result (or failed),
 *     the feed counts as loaded and the fetch it is waiting on gets the articles and completes.
 */
public final class LiveDataObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        SearchArticlesDataSource source = (SearchArticlesDataSource) target;
        if (!(value instanceof Resource.SuccessState) && !(value instanceof Resource.ErrorState)) {
            return;
        }
        source.loaded = true;
        PublishSubject<List<items.ArticleResult>> pending = source.pendingResult;
        if (pending != null) {
            source.pendingResult = null;
            pending.onNext(source.getItems());
            pending.onComplete();
        }
    }
}
