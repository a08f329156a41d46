/*
 * Tells the books row to recompute its scroll-dependent state whenever its recycler scrolls or
 * changes scroll state.
 */
package app.publications.search;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.BooksRowView;

public final class BooksRowScrollListener extends RecyclerView.OnScrollListener {
    public final BooksRowView booksRow;

    public BooksRowScrollListener(
            BooksRowView booksRow
    ) {
        this.booksRow = booksRow;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BooksRowView.onItemsScrolled(booksRow, recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State changes carry no offset, so the same hook also runs when scrolling starts or
        // settles, not only while items move.
        BooksRowView.onItemsScrolled(booksRow, recyclerView);
    }
}
