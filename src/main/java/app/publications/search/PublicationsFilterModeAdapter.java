/*
 * Routes clicks from the single-category list to the filter view's listener as a category
 * selection, passing a clone of the filter instead of the original.
 */
package app.publications.search;

import catalog.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.ui.CategoryAdapter;

public final class PublicationsFilterModeAdapter
        implements CategoryAdapter.OnCategoryClickListener {

    private final PublicationsFilterView view;

    public PublicationsFilterModeAdapter(
            PublicationsFilterView view
    ) {
        this.view = view;
    }

    @Override
    public void onCategoryClick(Category category, NewspaperFilter filter) {
        // Copy of the filter; its current category fills both category arguments
        NewspaperFilter newFilter = filter.clone();
        // The listener receives the clone, not the filter the list passed in; with no listener
        // set, the clone is simply discarded.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newFilter);
        }
    }
}
