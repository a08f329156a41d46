/*
 * One-argument Kotlin callback that binds the interests results view to the view model under the
 * given lifecycle owner each time it is invoked.
 */
package app.publications.search;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.home2.SearchViewModel2;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchResultsInterestsClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    private final SearchResultsInterestsView view;
    private final LifecycleOwner lifecycleOwner;
    private final SearchViewModel2 viewModel;

    public SearchResultsInterestsClickAction(
            SearchResultsInterestsView view,
            LifecycleOwner lifecycleOwner,
            SearchViewModel2 viewModel
    ) {
        super(1);
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(View view1) {
        // The view argument passed in is ignored; binding always uses the view, owner and view
        // model captured at construction.
        SearchResultsInterestsView.bindViewModel(view, lifecycleOwner, viewModel);
        return Unit.INSTANCE;
    }
}
