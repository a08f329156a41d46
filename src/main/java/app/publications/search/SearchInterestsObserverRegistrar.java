/*
 * Detaches two observers from the interests view's search view model: the status observer from
 * interestsSearchStatus and the results observer from bookResults. The view model is read through
 * a reference that may return null, and then that step is skipped. It only removes observers and
 * adds none.
 */
package app.publications.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.core.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import search.SearchItem;

import app.home2.SearchViewModel2;

public final class SearchInterestsObserverRegistrar extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultsInterestsView view;
    public final Observer statusObserver;
    public final Observer resultsObserver;

    public SearchInterestsObserverRegistrar(SearchResultsInterestsView view, Observer observer, Observer resultsObserver2) {
        super(0);
        this.view = view;
        this.statusObserver = observer;
        this.resultsObserver = resultsObserver2;
    }

    @Override
    public final Unit invoke() {
        LiveData liveData2;
        // The reference is read again for each step, so each removal does its own null check.
        SearchViewModel2 model = this.view.viewModelRef.get();
        if (model != null) {
            LiveData liveData3 = model.interestsSearchStatus;
            if (liveData3 != null) {
                liveData3.removeObserver(this.statusObserver);
            } else {
                // A view model whose interestsSearchStatus was never set makes this throw, so
                // bookResults is not detached either.
                Intrinsics.throwUninitializedPropertyAccessException("interestsSearchStatus");
                throw null;
            }
        }
        SearchViewModel2 model2 = this.view.viewModelRef.get();
        // A null bookResults is skipped quietly, unlike a null interestsSearchStatus above.
        if (!(model2 == null || (liveData2 = model2.bookResults) == null)) {
            liveData2.removeObserver(this.resultsObserver);
        }
        return Unit.INSTANCE;
    }
}
