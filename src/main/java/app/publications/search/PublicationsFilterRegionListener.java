/*
 * Relays a region click from the regions adapter to the filter view's current FilterListener.
 */
package app.publications.search;

import app.publications.ui.RegionsAdapter;

import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class PublicationsFilterRegionListener implements RegionsAdapter.OnRegionClickListener {
    public final PublicationsFilterView view;

    public PublicationsFilterRegionListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public final void onRegionClick(Region region) {
        // The listener is read anew on each click, so a later change on the view takes effect;
        // with none set, the click is dropped.
        PublicationsFilterView.FilterListener listener = this.view.getListener();
        if (listener != null) {
            listener.onRegionSelected(region);
        }
    }
}
