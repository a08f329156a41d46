package app.search;

import android.view.View;

import androidx.lifecycle.Observer;

import app.home2.PublicationViewModel;

public final class SearchStateObserver implements Observer<Object> {
    public final PublicationDetailsFragment fragment;

    public SearchStateObserver(PublicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.h0
    public final void onChanged(Object obj) {
        PublicationDetailsFragment detailsFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        PublicationDetailsFragment.Companion companion = PublicationDetailsFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
        PublicationViewModel viewModel = detailsFragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The emitted flag is not used. Clearing the pending update first means the bottom bar is
        // recomputed once per update.
        if (viewModel.pendingUpdate.getValue() != null) {
            PublicationViewModel viewModel1 = detailsFragment.viewModel;
            if (viewModel1 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel1.pendingUpdate.postValue(null);
            View bottomBar = detailsFragment.bottomBar;
            if (bottomBar != null) {
                PublicationViewModel viewModel2 = detailsFragment.viewModel;
                if (viewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. A null state counts as disabled.
                PublicationViewModel.State state = viewModel2.state;
                // Shown only when the state allows it, the view model agrees and the fragment doesn't suppress it
                bottomBar.setVisibility(((state != null ? state.bottomBarEnabled : false) && viewModel2.isBottomBarAvailable() && !detailsFragment.isBottomBarSuppressed() ? 1 : 0) == 0 ? 8 : 0);
            }
        }
    }
}
