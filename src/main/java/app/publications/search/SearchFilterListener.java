/*
 * On a submitted search, hands the toolbar listener a copy of the current newspaper filter with
 * the query set, then clears and collapses the toolbar's search box. Empty queries are dropped
 * when the app configuration's ignoreEmptyQuery flag is set; opening, closing and clearing the
 * search do nothing.
 */
package app.publications.search;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.SearchView;

import app.di2.AppContainer;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFilterListener implements SearchView.Listener {

    public final NewspaperFilter filter;
    public final PublicationsToolbar toolbar;

    public SearchFilterListener(NewspaperFilter filter, PublicationsToolbar toolbar) {
        this.filter = filter;
        this.toolbar = toolbar;
    }

    @Override
    public final void onSearch(String query) {
        // For example, an empty query with the flag set is ignored, while an empty query with the
        // flag clear still updates the filter.
        if (query.length() > 0 || !AppContainer.get().getAppConfiguration().search.ignoreEmptyQuery) {
            // The clone gets the query, so the held filter keeps its old one for later searches.
            NewspaperFilter clone = filter.clone();
            clone.query = query;
            PublicationsToolbar.Listener toolbarListener = toolbar.getListener();
            if (toolbarListener != null) {
                // With no toolbar listener the new filter is dropped, but the box is still reset.
                toolbarListener.onFilterChanged(clone);
            }
            SearchView searchView = toolbar.findViewById(R.id.search);
            // Reset the search box without notifying the listener
            SearchView.Listener listener = searchView.getListener();
            // The listener is detached only while the text and state are reset, then put back so
            // later searches still reach it.
            searchView.setListener(null);
            searchView.setText("");
            searchView.setActive(false);
            View findViewById = searchView.findViewById(R.id.searchClose);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<View>(R.id.searchClose)");
            // The close button is hidden as a separate step after the box is made inactive.
            findViewById.setVisibility(View.GONE);
            searchView.setListener(listener);
        }
    }

    @Override
    public final void onTextCleared() {
    }

    @Override
    public final void onSearchOpened() {
    }

    @Override
    public final void onSearchClosed() {
    }
}
