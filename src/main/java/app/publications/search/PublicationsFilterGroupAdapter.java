/*
 * Routes category clicks from the categories list to the filter view's listener as a category
 * selection, passing the filter unchanged.
 */
package app.publications.search;

import catalog.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.ui.CategoriesAdapter;

public final class PublicationsFilterGroupAdapter implements CategoriesAdapter.OnCategoryClickListener {
    private final PublicationsFilterView view;

    public PublicationsFilterGroupAdapter(
            PublicationsFilterView view
    ) {
        this.view = view;
    }

    @Override
    public void onCategoryClick(Category category, NewspaperFilter filter) {
        // Reading the listener per click means one set after construction is still reached; when
        // it is null, the click is ignored.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, filter);
        }
    }
}
