package accounts;

import android.view.View;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

import app.home2.SearchViewModel2;

/**
 * The "show stories" row of the combined search results (kind 2): the typed query, held back so
 * far, is searched for articles now.
 */
public final class LoadStoriesClickListener implements View.OnClickListener {
    public final SearchResultsArticlesAdapter adapter;
    public final int kind;

    public LoadStoriesClickListener(SearchResultsArticlesAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SearchViewModel2 viewModel = adapter.viewModelRef.get();
        if (viewModel != null) {
            viewModel.applyPendingArticleQuery();
        }
    }
}
