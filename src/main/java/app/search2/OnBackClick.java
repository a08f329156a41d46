/*
 * Back-icon handler for the search view: it dispatches Dismiss to the fragment's view model, and
 * SearchViewModel.handleEvent answers that with a Back navigation.
 */
package app.search2;

import app.mvi.ArticleFeedState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class OnBackClick extends Lambda implements Function0 {
    @NotNull
    public final SearchFragment fragment;

    public OnBackClick(@NotNull SearchFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // This throws UninitializedPropertyAccessException if invoked before SearchFragment.onBind
        // has created the view model.
        ArticleFeedState viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        SearchEvent event = SearchEvent.Dismiss.INSTANCE;
        viewModel.dispatch(event);
        return Unit.INSTANCE;
    }
}
