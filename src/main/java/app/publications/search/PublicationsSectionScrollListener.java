/*
 * Sends every scroll-state change and every scroll step of a RecyclerView to
 * PublicationsSectionView.handleScroll, so the section view updates both while the list moves and
 * when its scroll state changes.
 */
package app.publications.search;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsSectionScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSectionView view;

    public PublicationsSectionScrollListener(PublicationsSectionView view) {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The new state is not passed on, so handleScroll must work out what it needs from the
        // RecyclerView alone.
        PublicationsSectionView.handleScroll(this.view, recyclerView);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // RecyclerView also calls this with dx and dy both zero after a layout, so handleScroll
        // runs then too.
        PublicationsSectionView.handleScroll(this.view, recyclerView);
    }
}
