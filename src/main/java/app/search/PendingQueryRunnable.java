package app.search;

/**
 * Posted after a suggestion was tapped on the articles tab (kind 3): the query the suggestion put
 * into the search field is searched for articles at once.
 */
public final class PendingQueryRunnable implements Runnable {
    public final SearchResultsFragment fragment;
    public final int kind;

    public PendingQueryRunnable(SearchResultsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.viewModel.applyPendingArticleQuery();
    }
}
