/*
 * Routes book-category clicks from the book categories list, together with their filter, to the
 * filter view's listener as a book-category selection.
 */
package app.publications.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.ui.BookCategoriesAdapter;

public final class PublicationsFilterCategoryAdapter implements BookCategoriesAdapter.OnBookCategoryClickListener {
    private final PublicationsFilterView view;

    public PublicationsFilterCategoryAdapter(
            PublicationsFilterView view
    ) {
        this.view = view;
    }

    @Override
    public void onCategoryClick(BookCategory category, NewspaperFilter filter) {
        // The listener is read from the view at click time, so while none is set the click has no
        // effect.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onBookCategorySelected(category, filter);
        }
    }
}
