/*
 * Holds the newspaper filter, the language list and the anchor view for a language filter menu.
 */
package filter.menu;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.CategoryFilter;

import java.util.List;

public final class LanguageFilterMenu extends FilterMenuBase {
    public final NewspaperFilter filter;
    public final List<CategoryFilter> languages;
    public final View anchorView;

    public LanguageFilterMenu(NewspaperFilter filter, List<? extends CategoryFilter> languages, View anchor) {
        super();
        this.filter = filter;
        // The cast is unchecked and keeps the caller's list itself, not a copy.
        this.languages = (List<CategoryFilter>) languages;
        this.anchorView = anchor;
    }
}
