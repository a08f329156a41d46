/*
 * Routes language clicks from the language list, together with their filter, to the filter view's
 * listener as a language selection.
 */
package app.publications.search;

import catalog.CategoryFilter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.ui.LanguageAdapter;

public final class PublicationsFilterServiceAdapter implements LanguageAdapter.OnLanguageClickListener {
    private final PublicationsFilterView view;

    public PublicationsFilterServiceAdapter(
            PublicationsFilterView view
    ) {
        this.view = view;
    }

    @Override
    public void onLanguageClick(CategoryFilter language, NewspaperFilter filter) {
        // The listener is read at each click, and nothing happens while it is null.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onLanguageSelected(language, filter);
        }
    }
}
