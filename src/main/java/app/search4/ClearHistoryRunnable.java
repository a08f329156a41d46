/*
 * Action that calls refreshPopup(true) on the owning item's search view, but only while search is
 * active and its popup is showing; otherwise it does nothing.
 */
package app.search4;

public final class ClearHistoryRunnable implements io.reactivex.functions.Action {
    public final ClearHistoryItem owner;

    @Override
    public final void run() {
        ClearHistoryItem clearHistoryItem = this.owner;
        if (clearHistoryItem.adapter.searchView.isSearchActive() && clearHistoryItem.adapter.searchView.popup.isPopupShowing()) {
            clearHistoryItem.adapter.searchView.refreshPopup(true);
        }
    }

    public ClearHistoryRunnable(ClearHistoryItem clearHistoryItem) {
        this.owner = clearHistoryItem;
    }
}
