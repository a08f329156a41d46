/*
 * Row for one past search: bindView reads its data as a HistoryEntry, shows the query as the title
 * and attaches a HistoryClickListener bound to that same entry.
 */
package app.search4;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

public final class HistoryItem extends SearchAdapter.ListItem {
    public final SearchAdapter adapter;

    @Override
    public final View bindView(View view) {
        SearchListItem historyListItem = (SearchListItem) view;
        if (historyListItem == null) {
            historyListItem = new SearchListItem(this.adapter.getHostContext(), null);
        }
        // The cast holds because SearchAdapter.handleHistory builds these items only from
        // HistoryEntry values.
        HistoryEntry history = (HistoryEntry) this.data;
        historyListItem.txtTitle.setText(history.query);
        historyListItem.setOnClickListener(new HistoryClickListener(this, history));
        return historyListItem;
    }


    public HistoryItem(SearchAdapter searchAdapter, Object data, SearchAdapter.ItemType itemType) {
        searchAdapter.super(data, itemType);
        this.adapter = searchAdapter;
    }
}
