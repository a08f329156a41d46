/*
 * Kotlin no-argument action that undoes a books view binding by removing the view's books observer
 * and its search-status observer from the view model.
 */
package app.publications.search;

import app.home2.SearchViewModel2;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsBooksClearAction extends Lambda<Unit> implements Function0<Unit> {
    private final SearchResultsBooksView booksView;
    private final SearchViewModel2 viewModel;

    public SearchResultsBooksClearAction(
            SearchResultsBooksView booksView,
            SearchViewModel2 viewModel
    ) {
        super(0);
        this.booksView = booksView;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        // removeObserver matches the registered instances, so the view and its stored status
        // observer must be the same objects that were passed to observe.
        viewModel.books.removeObserver((androidx.lifecycle.Observer) booksView);
        viewModel.booksSearchStatus.removeObserver(booksView.searchStatusObserver);
        return Unit.INSTANCE;
    }
}
