package observers;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

/**
 * Keeps the search results list at its top while rows arrive above what is shown (headers and
 * carousels come in before the articles): a list that was at its top stays there.
 */
public final class HomefeedCompactHolder extends RecyclerView.AdapterDataObserver {
    public final RecyclerView recyclerView;
    public final SearchResultsArticlesView view;

    public HomefeedCompactHolder(RecyclerView recyclerView, SearchResultsArticlesView view) {
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (positionStart == 0 && !recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0);
        }
    }
}
