/*
 * Forwards both scroll-state changes and each scroll step of a RecyclerView to
 * PublicationsListView.handleScroll, so the list view reacts while scrolling and when the state
 * changes, for example when the list settles.
 */
package app.publications.search;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsListScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsListView view;

    public PublicationsListScrollListener(PublicationsListView view) {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The new state value is not passed on; handleScroll gets only the view and the
        // RecyclerView.
        PublicationsListView.handleScroll(this.view, recyclerView);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        PublicationsListView.handleScroll(this.view, recyclerView);
    }
}
