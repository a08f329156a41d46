/*
 * Turns banner-strip events into calls on the hub's listener. The listener is read from the shared
 * HubCallbacks at each event and skipped when null. The all-filters action wraps a freshly built
 * books filter as a NewspaperFilter hub item and reports it as a selected item.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.BannersView;

import catalog.FilterFactory;

public final class BannersCallback implements BannersView.Listener {

    public final HubCallbacks hub;

    public BannersCallback(HubCallbacks hub) {
        this.hub = hub;
    }

    @Override
    public final void onAllFiltersClick() {
        HubItem.NewspaperFilter filter = new HubItem.NewspaperFilter(FilterFactory.createBooksFilter(null, 3));
        HubCallbacks.HubListener l = hub.listener;
        if (l != null) {
            l.onItemSelected(filter);
        }
    }

    @Override
    public final void onBannerClick(String id, String link) {
        HubCallbacks.HubListener l = hub.listener;
        if (l != null) {
            l.onBannerClick(id, link);
        }
    }
}
