/*
 * Builds the clear-history row that SearchAdapter places after the history rows when the network
 * is connected. bindView styles it as a link, sets its label and attaches a SwitchClickListener
 * that carries this item and the code 7.
 */
package app.search4;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.search.SearchListItem;

import app.ralraro.SwitchClickListener;

public final class ClearHistoryItem extends SearchAdapter.ListItem {
    public final SearchAdapter adapter;

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getHostContext(), null);
        }
        // Style and text are set on every bind, because a recycled view of this type arrives with
        // whatever an earlier bind left on it.
        searchListItem.txtTitle.setTextAppearance(this.adapter.getHostContext(), R.style.search_links);
        searchListItem.txtTitle.setText(this.adapter.getHostContext().getString(R.string.clear_history));
        searchListItem.setOnClickListener(new SwitchClickListener(this, 7));
        return searchListItem;
    }


    public ClearHistoryItem(SearchAdapter searchAdapter, SearchAdapter.ItemType itemType) {
        searchAdapter.super(null, itemType);
        this.adapter = searchAdapter;
    }
}
