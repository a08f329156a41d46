package homefeed;

import app.ui.ListPopup;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import menu.FeedSection;

/**
 * The "most current" entry of the publication list's sort menu: closes the menu, sorts the filter by
 * date, applies it to the toolbar and tells the details listener of the changed filter.
 */
public final class HomefeedCompactHolder implements FeedSection.Listener {
    public final PublicationsListToolbar toolbar;
    public final NewspaperFilter filter;

    public HomefeedCompactHolder(PublicationsListToolbar toolbar, NewspaperFilter filter) {
        this.toolbar = toolbar;
        this.filter = filter;
    }

    @Override
    public void onSelected(int position) {
        ListPopup popup = toolbar.menuPopup;
        if (popup != null) {
            popup.dismiss();
        }
        filter.setSort(NewspaperFilter.SortType.Date);
        toolbar.applyFilter(filter);
        PublicationsListToolbar.DetailsListener detailsListener = (PublicationsListToolbar.DetailsListener) toolbar.listener;
        if (detailsListener != null) {
            detailsListener.onFilterChanged(filter);
        }
    }
}
