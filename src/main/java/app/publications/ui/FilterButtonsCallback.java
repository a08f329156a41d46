/*
 * Forwards a filter button tap, with the tapped view, to the hub listener's filter selection, and
 * drops the tap when no listener is set.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

import app.filters.FilterItem;

public final class FilterButtonsCallback implements FilterButtonsView.Listener {

    public final HubCallbacks hub;

    public FilterButtonsCallback(HubCallbacks hub) {
        this.hub = hub;
    }

    @Override
    public final void onFilterButtonClick(FilterItem filter, View view) {
        HubCallbacks.HubListener l = hub.listener;
        if (l != null) {
            l.onFilterSelected(filter, view);
        }
    }
}
