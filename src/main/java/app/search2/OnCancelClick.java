/*
 * Cancel handler for the search view: like the back handler, it dispatches Dismiss, which
 * SearchViewModel.handleEvent answers with a Back navigation.
 */
package app.search2;

import app.mvi.ArticleFeedState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class OnCancelClick extends Lambda implements Function0 {
    @NotNull
    public final SearchFragment fragment;

    public OnCancelClick(@NotNull SearchFragment fragment) {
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
