/*
 * Undoes the observer registrations made when the publications results view is set up: it removes
 * the view from currentQuery and the view's presenter from bookStatus.
 */
package app.publications.search;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.home2.SearchViewModel2;

public final class SearchPublicationsClearAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultsPublicationsView view;
    public final SearchViewModel2 model;

    public SearchPublicationsClearAction(SearchResultsPublicationsView view, SearchViewModel2 model2) {
        super(0);
        this.view = view;
        this.model = model2;
    }

    @Override
    public final Unit invoke() {
        SearchResultsPublicationsView view2 = this.view;
        SearchViewModel2 model2 = this.model;
        int i = SearchResultsPublicationsView.defaultValue;
        // Must receive the same view and model that were used to observe; removeObserver with an
        // observer that is not registered does nothing.
        model2.currentQuery.removeObserver(view2);
        model2.bookStatus.removeObserver(view2.presenter);
        return Unit.INSTANCE;
    }
}
