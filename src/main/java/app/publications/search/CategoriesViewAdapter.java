/*
 * Forwards category clicks from the categories list, together with their filter, to the listener
 * currently set on the categories view.
 */
package app.publications.search;

import catalog.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import app.publications.ui.CategoriesAdapter;

public final class CategoriesViewAdapter implements CategoriesAdapter.OnCategoryClickListener {
    private final CategoriesView view;

    public CategoriesViewAdapter(
            CategoriesView view
    ) {
        this.view = view;
    }

    @Override
    public void onCategoryClick(
            Category category,
            NewspaperFilter filter
    ) {
        // The listener is fetched per click rather than cached, so replacing it on the view takes
        // effect at once; with none set, the click is dropped.
        CategoriesView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onCategoryClick(category, filter);
        }
    }
}
