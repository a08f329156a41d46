/*
 * A LiveData observer with two modes; a non-null target selects the search mode. Built with a
 * fragment, it handles a change by clearing the publication view model's pending update, if one is
 * set, and deciding again whether the bottom bar is visible. Built with a target and kind, it
 * instead drives one of the search screen's states.
 */
package app.search;

import android.view.View;

import androidx.lifecycle.Observer;

import app.home2.PublicationViewModel;

public final class SearchStateObserver implements Observer<Object> {
    public final PublicationDetailsFragment fragment;

    /**
     * Fragment mode: target stays null, so onChanged takes the bottom bar branch.
     */
    public SearchStateObserver(PublicationDetailsFragment fragment) {
        this.fragment = fragment;
        this.target = null;
        this.kind = 0;
    }

    /**
     * The search results screen's uses (target by kind): 0 the SearchResultsFragment, whose loading
     * status view follows the loading flag; 1 the SearchViewModel2, whose emptyState is computed
     * again; 2 the SearchViewModel2, whose allResultsState is computed again.
     */
    public final Object target;
    public final int kind;

    /**
     * Search mode: target must be non-null, because with both fields unset onChanged fails the
     * null check on fragment.
     */
    public SearchStateObserver(Object target, int kind) {
        this.fragment = null;
        this.target = target;
        this.kind = kind;
    }

    private void onSearchChanged(Object value) {
        // Kind 0 expects a Boolean. Any value other than TRUE, null included, hides the status
        // view with GONE.
        if (kind == 0) {
            View view = ((SearchResultsFragment) target).getView();
            // Looked up on every change. Before the fragment has a view, or when no view has that
            // id, nothing happens.
            com.evsanor.pressreader.android.view.LoadingStatusView status = view != null
                    ? view.findViewById(com.evsanor.kioskoymas.android.hc.R.id.search_loading_status_view) : null;
            if (status != null) {
                status.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            }
        } else if (kind == 1) {
            app.home2.SearchViewModel2 viewModel = (app.home2.SearchViewModel2) target;
            // The emitted value is ignored; the view model recomputes the state from its own data.
            viewModel.emptyState.setValue(viewModel.isEmptyResult());
        } else {
            // Every kind other than 0 and 1 takes this branch.
            app.home2.SearchViewModel2 viewModel = (app.home2.SearchViewModel2) target;
            viewModel.allResultsState.setValue(viewModel.computeAllResultsState());
        }
    }

    @Override // androidx.lifecycle.h0
    public final void onChanged(Object obj) {
        if (target != null) {
            onSearchChanged(obj);
            return;
        }
        PublicationDetailsFragment detailsFragment = this.fragment;
        // The Boolean is not read; the change only triggers the check below.
        Boolean bool = (Boolean) obj;
        PublicationDetailsFragment.Factory companion = PublicationDetailsFragment.Factory;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
        PublicationViewModel viewModel = detailsFragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Acts only when a pending update exists, and clears it so that later changes do nothing
        // until a new update is set.
        if (viewModel.pendingUpdate.getValue() != null) {
            PublicationViewModel viewModel1 = detailsFragment.viewModel;
            if (viewModel1 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel1.pendingUpdate.postValue(null);
            // The pending update is cleared even when there is no bottom bar.
            View bottomBar = detailsFragment.bottomBar;
            if (bottomBar != null) {
                PublicationViewModel viewModel2 = detailsFragment.viewModel;
                if (viewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A null state counts as disabled.
                PublicationViewModel.State state = viewModel2.state;
                // Shown only when the state allows it, the view model agrees and the fragment doesn't suppress it
                bottomBar.setVisibility(((state != null ? state.bottomBarEnabled : false) && viewModel2.isBottomBarAvailable() && !detailsFragment.isBottomBarSuppressed() ? 1 : 0) == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
