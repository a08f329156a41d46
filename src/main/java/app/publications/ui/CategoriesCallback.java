/*
 * Passes a category tap, with the filter it came from, to the hub listener's category selection;
 * when the hub has no listener, the tap is dropped.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import catalog.Category;

public final class CategoriesCallback implements CategoriesView.Listener {

    public final HubCallbacks hub;

    public CategoriesCallback(HubCallbacks hub) {
        this.hub = hub;
    }

    @Override
    public final void onCategoryClick(Category category, NewspaperFilter filter) {
        HubCallbacks.HubListener l = hub.listener;
        if (l != null) {
            l.onCategorySelected(category, filter);
        }
    }
}
