/*
 * Asks the hub listener for the next page of a books row when that row requests more items.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.BooksRowView;

public final class BooksRowCallback implements BooksRowView.Listener {

    public final HubItemView<?> hubItem;
    public final HubCallbacks hub;

    public BooksRowCallback(HubItemView<?> hubItem, HubCallbacks hub) {
        this.hubItem = hubItem;
        this.hub = hub;
    }

    @Override
    public final void onLoadMore() {
        // hubItem must be a HubItemView.Books or this cast throws. Nothing is requested when the
        // row reports it has no more to load, and its continuation token is passed on as is.
        HubItemView.Books books = (HubItemView.Books) this.hubItem;
        if (books.getHasToLoadMore()) {
            HubCallbacks.HubListener l = this.hub.listener;
            if (l != null) {
                l.onLoadMore(books.getContinuationToken());
            }
        }
    }
}
