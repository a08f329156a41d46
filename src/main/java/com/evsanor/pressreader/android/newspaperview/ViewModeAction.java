package com.evsanor.pressreader.android.newspaperview;

import app.filters.ViewMode;
import app.ui.ListPopup;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import menu.FeedSection;

/**
 * A view-mode entry of the publication list's toolbar menu (grid unless another mode is given):
 * closes the menu, switches the toolbar to the mode, rebuilds the menu so the entry shows as checked
 * and tells the details listener of the new mode.
 */
public final class ViewModeAction implements FeedSection.Listener {
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;
    public final ViewMode mode;

    public ViewModeAction(PublicationsListToolbar toolbar, NewspaperFilter filter) {
        this(toolbar, filter, ViewMode.Grid);
    }

    public ViewModeAction(PublicationsListToolbar toolbar, NewspaperFilter filter, ViewMode mode) {
        this.toolbar = toolbar;
        this.filter = filter;
        this.mode = mode;
    }

    @Override
    public void onSelected(int position) {
        ListPopup popup = toolbar.menuPopup;
        if (popup != null) {
            popup.dismiss();
        }
        toolbar.setViewMode(mode);
        toolbar.buildMenuItems(filter);
        PublicationsListToolbar.DetailsListener detailsListener = (PublicationsListToolbar.DetailsListener) toolbar.listener;
        if (detailsListener != null) {
            detailsListener.onViewModeChanged(mode);
        }
    }
}
