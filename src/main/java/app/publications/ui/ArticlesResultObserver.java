/*
 * Pushes article search results into the search pager. Each emitted Resource that is a success
 * with a result starting at offset zero replaces the Articles section with that result's items.
 */
package app.publications.ui;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import app.core.Resource;

public final class ArticlesResultObserver implements Observer<Object> {
    public final SearchPagerAdapter adapter;

    public ArticlesResultObserver(SearchPagerAdapter searchPagerAdapter) {
        this.adapter = searchPagerAdapter;
    }

    @Override
    public final void onChanged(Object value) {
        SearchPagerAdapter searchPagerAdapter = this.adapter;
        Resource resource = (Resource) value;
        if (resource != null && resource instanceof Resource.SuccessState) {
            ArticlesSearchResult result = (ArticlesSearchResult) resource.getData();
            // Only a first page reaches the pager here, and a result with a nonzero start offset
            // is ignored.
            if (result != null && result.getStartOffset() == 0) {
                ArticlesSearchResult current = (ArticlesSearchResult) resource.getData();
                searchPagerAdapter.updateSection(current != null ? current.getItems() : null, SearchPagerAdapter.SearchSection.Articles);
            }
        }
    }
}
