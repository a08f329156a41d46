/*
 * Click handler for a history row. It first records a search analytics event labelled "history"
 * with the entry's query, against the activity found from the adapter's context. It then puts that
 * query back into the search view through setQuery(query, true).
 */
package app.search4;

import android.view.View;

import app.di2.AppContainer;
import ui.transitions.FragmentFactory;

public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryEntry item;
    public final HistoryItem owner;

    public final void onClick(View view) {
        HistoryItem historyItem = this.owner;
        HistoryEntry historyEntry = this.item;
        AppContainer.getInstance().analytics.trackSearch(FragmentFactory.getActivity(historyItem.adapter.getHostContext()), "history", historyEntry.query);
        historyItem.adapter.searchView.setQuery(historyEntry.query, true);
    }

    public HistoryClickListener(HistoryItem historyItem, HistoryEntry historyEntry) {
        this.owner = historyItem;
        this.item = historyEntry;
    }
}
