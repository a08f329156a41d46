/*
 * Marks the search view model as no longer busy as soon as the list scrolls vertically.
 */
package app.publications.search;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.home2.SearchViewModel2;

public final class ScrollResetListener extends RecyclerView.OnScrollListener {
    public final SearchViewModel2 model;

    public ScrollResetListener(SearchViewModel2 searchViewModel2) {
        this.model = searchViewModel2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Horizontal-only scrolls and the zero-delta calls after a layout leave isBusy unchanged.
        if (dy != 0) {
            this.model.isBusy.postValue(Boolean.FALSE);
        }
    }
}
