/*
 * Builds the advanced-search row that SearchAdapter appends last when the network is connected on
 * a tablet. bindView styles its title as a link, labels it from resources and attaches a
 * ClickDispatcher that carries this item and the code 5.
 */
package app.search4;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.search.SearchListItem;

import app.ralraro.ClickDispatcher;

public final class AdvancedSearchItem extends SearchAdapter.ListItem {
    public final SearchAdapter adapter;

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        // Null means ListView has no recycled view of this type, so a new SearchListItem is built
        // on the adapter's host context.
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getHostContext(), null);
        }
        searchListItem.txtTitle.setTextAppearance(this.adapter.getHostContext(), R.style.search_links);
        searchListItem.txtTitle.setText(this.adapter.getHostContext().getString(R.string.advanced_search));
        searchListItem.setOnClickListener(new ClickDispatcher(this, 5));
        return searchListItem;
    }


    public AdvancedSearchItem(SearchAdapter searchAdapter, SearchAdapter.ItemType itemType) {
        searchAdapter.super(null, itemType);
        this.adapter = searchAdapter;
    }
}
